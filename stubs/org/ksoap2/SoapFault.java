package org.ksoap2;

import java.io.IOException;

/**
 * Stand-in for ksoap2's SoapFault; not the real library. The app catches it from getResponse(),
 * which declares it as in ksoap2; the store server answers no Fault, so nothing throws it here.
 */
public class SoapFault extends IOException {
}

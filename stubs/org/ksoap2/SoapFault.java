package org.ksoap2;

import java.io.IOException;

/**
 * Stand-in for ksoap2's SoapFault; not the real library: a Fault the server answered, with its
 * faultstring as the message.
 */
public class SoapFault extends IOException {

    public SoapFault(String faultString) {
        super(faultString);
    }
}

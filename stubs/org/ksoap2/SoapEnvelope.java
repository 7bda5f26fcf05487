package org.ksoap2;

/**
 * Stand-in for ksoap2's SoapEnvelope; not the real library. Only SOAP 1.1 is spoken.
 */
public class SoapEnvelope {
    public static final int VER11 = 110;

    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
}

/*
 * Stand-in for the ksoap2-android client (outside code that no registry here serves): only the
 * members this app calls. It sends a real SOAP 1.1 request over HTTP and reads the answer.
 */
package org.ksoap2;

import org.kxml2.kdom.Element;

public class SoapEnvelope {

    public static final int VER11 = 110;
    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    public Element[] headerOut;
    public Object bodyOut;
    public Object bodyIn;

    /** Only SOAP 1.1 is written, whatever the version. */
    public SoapEnvelope(int version) {
    }
}

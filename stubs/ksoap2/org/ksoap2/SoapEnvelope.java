// Stands in for ksoap2-android's SoapEnvelope; it does only what the app calls.
package org.ksoap2;

public class SoapEnvelope {
    public static final int VER11 = 110;
    public static final int VER12 = 120;

    public int version;
    /** The request object to send. */
    public Object bodyOut;
    /** The parsed reply: the body's first element (the MethodResponse). */
    public Object bodyIn;

    public SoapEnvelope(int version) {
        this.version = version;
    }
}

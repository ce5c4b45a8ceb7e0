// Stands in for ksoap2-android's SoapPrimitive; it does only what the app calls.
package org.ksoap2.serialization;

/** A reply element that holds text. */
public class SoapPrimitive {
    private final String value;

    SoapPrimitive(String value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }

    @Override
    public String toString() {
        return value;
    }
}

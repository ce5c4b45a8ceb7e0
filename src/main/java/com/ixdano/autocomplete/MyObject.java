/*
 * Holds one public name string, assigned once by the constructor.
 */
package com.ixdano.autocomplete;

public class MyObject {
    public String objectName;

    public MyObject(String objectName) {
        this.objectName = objectName;
    }
}

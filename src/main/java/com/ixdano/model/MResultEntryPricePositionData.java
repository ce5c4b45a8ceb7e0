/*
 * Holds a single winning number as text, empty rather than null until set.
 */
package com.ixdano.model;

public class MResultEntryPricePositionData {

    private String WiningNo = "";

    public String getWiningNo() {
        return WiningNo;
    }

    public void setWiningNo(String winingNo) {
        WiningNo = winingNo;
    }
}

/*
 * Groups the winning numbers for one prize position with its amount. The numbers are held as a
 * list of single-number entries.
 */
package com.ixdano.model;

import java.util.ArrayList;
import java.util.List;

public class MResultEntryWinningData {

    private String PrizePosition;

    /**
     * Empty by default, while the prize position starts null.
     */
    private String Amount = "";

    private List<MResultEntryPricePositionData> WiningNo = new ArrayList<>();

    public String getPrizePosition() {
        return PrizePosition;
    }

    public void setPrizePosition(String prizePosition) {
        PrizePosition = prizePosition;
    }

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }

    public List<MResultEntryPricePositionData> getWiningNo() {
        return WiningNo;
    }

    /**
     * Stores the given list itself, so later changes to that list show here.
     */
    public void setWiningNo(List<MResultEntryPricePositionData> winingNo) {
        WiningNo = winingNo;
    }
}

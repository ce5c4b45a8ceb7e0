/*
 * Describes one result table row: a prize position, an integer winning number and an amount. A
 * static instance created at class load keeps a list of such rows.
 */
package com.ixdano.model;

import java.util.ArrayList;
import java.util.List;

public class MResultEntryTable {
    private static MResultEntryTable MLotery;
    private List<MResultEntryTable> listItems = new ArrayList<>();

    private String PrizePosition;
    private int WinningNo;
    /**
     * Boxed, so it stays null until set, and unboxing it before then throws NullPointerException.
     */
    private Double Amount;

    static {
        MLotery = new MResultEntryTable();
    }

    public static MResultEntryTable getInstance() {
        return MLotery;
    }

    public List<MResultEntryTable> getListItems() {
        return listItems;
    }

    /**
     * Appends the given row; no method in this class replaces the list.
     */
    public void setListItems(MResultEntryTable listItems) {
        this.listItems.add(listItems);
    }

    public String getPrizePosition() {
        return PrizePosition;
    }

    public void setPrizePosition(String prizePosition) {
        PrizePosition = prizePosition;
    }

    public int getWinningNo() {
        return WinningNo;
    }

    public void setWinningNo(int winningNo) {
        WinningNo = winningNo;
    }

    public Double getAmount() {
        return Amount;
    }

    public void setAmount(Double amount) {
        Amount = amount;
    }
}

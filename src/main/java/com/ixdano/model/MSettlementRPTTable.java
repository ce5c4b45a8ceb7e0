/*
 * Describes one settlement row, all as text: login ID, user name, sales date, and the sales,
 * received, winning and balance amounts. A static instance built at class load owns the row list
 * that setListItems appends to.
 */
package com.ixdano.model;

import java.util.ArrayList;
import java.util.List;

public class MSettlementRPTTable {
    private static MSettlementRPTTable MLotery;
    /**
     * Balance is stored as given. Nothing here derives it from the other amounts, so callers must
     * set it themselves.
     */
    private String Balance,Winningamt,receivedamount,salesamount,username,salesDate,Userloginid;
    private List<MSettlementRPTTable> listItems = new ArrayList<>();

    static {
        MLotery = new MSettlementRPTTable();
    }

    /**
     * Returns the same instance for the life of the class.
     */
    public static MSettlementRPTTable getInstance() {
        return MLotery;
    }

    public List<MSettlementRPTTable> getListItems() {
        return listItems;
    }

    /**
     * Appends the row. The list returned by getListItems is the live one, so clearing it empties
     * the shared rows.
     */
    public void setListItems(MSettlementRPTTable listItems) {
        this.listItems.add(listItems);
    }

    public String getBalance() {
        return Balance;
    }

    public void setBalance(String balance) {
        Balance = balance;
    }

    public String getWinningamt() {
        return Winningamt;
    }

    public void setWinningamt(String winningamt) {
        Winningamt = winningamt;
    }

    public String getReceivedamount() {
        return receivedamount;
    }

    public void setReceivedamount(String receivedamount) {
        this.receivedamount = receivedamount;
    }

    public String getSalesamount() {
        return salesamount;
    }

    public void setSalesamount(String salesamount) {
        this.salesamount = salesamount;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getSalesDate() {
        return salesDate;
    }

    public void setSalesDate(String salesDate) {
        this.salesDate = salesDate;
    }

    public String getUserloginid() {
        return Userloginid;
    }

    public void setUserloginid(String userloginid) {
        Userloginid = userloginid;
    }
}

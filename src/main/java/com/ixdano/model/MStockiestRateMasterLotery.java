/*
 * Describes one stockist rate row: ticket name, group code, lottery ID, customer ID, user name and
 * amount as text, plus a checked flag. A static instance made at class load collects rows in
 * LoteriesList through setLoteriesList, which appends one row per call.
 */
package com.ixdano.model;

import java.util.ArrayList;
import java.util.List;

public class MStockiestRateMasterLotery {

    private static MStockiestRateMasterLotery MLotery;

    /**
     * Returned live by getLoteriesList, and entries stay until a caller clears that list.
     */
    private List<MStockiestRateMasterLotery> LoteriesList = new ArrayList<>();

    private String TicketName,GroupCode,LotteryID,CustomerID,UserName,Amount;
    /**
     * Starts true, so every new row counts as checked until setChecked(false) is called. The
     * result entry lottery row starts false instead.
     */
    private boolean isChecked = true;

    static {
        MLotery = new MStockiestRateMasterLotery();
    }

    /**
     * Always returns the same object.
     */
    public static MStockiestRateMasterLotery getInstance() {
        return MLotery;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public List<MStockiestRateMasterLotery> getLoteriesList() {
        return LoteriesList;
    }

    public void setLoteriesList(MStockiestRateMasterLotery loteriesList) {
        LoteriesList.add(loteriesList);
    }

    public String getTicketName() {
        return TicketName;
    }

    public void setTicketName(String ticketName) {
        TicketName = ticketName;
    }

    public String getGroupCode() {
        return GroupCode;
    }

    public void setGroupCode(String groupCode) {
        GroupCode = groupCode;
    }

    public String getLotteryID() {
        return LotteryID;
    }

    public void setLotteryID(String lotteryID) {
        LotteryID = lotteryID;
    }

    public String getCustomerID() {
        return CustomerID;
    }

    public void setCustomerID(String customerID) {
        CustomerID = customerID;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }
}

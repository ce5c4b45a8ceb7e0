/*
 * Built like the other report models. The static instance made at class load serves as the
 * container, and its list gathers row instances that each carry a ticket name, a user name and two
 * amounts, all as strings with no parsing.
 */
package com.ixdano.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One rate master report row; the shared instance collects the rows RateMasterRPTDataParser reads.
 */
public class MRateMasterRPTTable {

    private static MRateMasterRPTTable MLotery = new MRateMasterRPTTable();
    private List<MRateMasterRPTTable> listItems = new ArrayList<>();
    private String TicketName;
    private String UserName;
    private String Amount;
    private String Amount1;

    public static MRateMasterRPTTable getInstance() {
        return MLotery;
    }

    public List<MRateMasterRPTTable> getListItems() {
        return listItems;
    }

    /**
     * Despite its name, this appends the one row it is given instead of setting the list, so
     * earlier rows stay in place.
     */
    public void setListItems(MRateMasterRPTTable listItems) {
        this.listItems.add(listItems);
    }

    public String getTicketName() {
        return TicketName;
    }

    public void setTicketName(String ticketName) {
        TicketName = ticketName;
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

    public String getAmount1() {
        return Amount1;
    }

    public void setAmount1(String amount1) {
        Amount1 = amount1;
    }
}

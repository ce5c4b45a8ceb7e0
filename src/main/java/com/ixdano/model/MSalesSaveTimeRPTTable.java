/*
 * Describes one row of a sales save time report, all as text. It holds the sales ID, ticket name,
 * draw date, processed state, who entered it, the customer, and its created and updated times. The
 * static instance made at class load holds the list of rows; setListItems grows it and
 * getListItems reads it.
 */
package com.ixdano.model;

import java.util.ArrayList;
import java.util.List;

public class MSalesSaveTimeRPTTable {
    private static MSalesSaveTimeRPTTable MLotery;
    private List<MSalesSaveTimeRPTTable> listItems = new ArrayList<>();

    /**
     * Every field starts null. Processed is text rather than a boolean, so checks on it compare
     * strings.
     */
    private String SalesID, TicketName,Draw_x0020_Date,Processed,EnteredBy,Updated_x0020_On,Created_x0020_On,Customer;

    static {
        MLotery = new MSalesSaveTimeRPTTable();
    }

    public static MSalesSaveTimeRPTTable getInstance() {
        return MLotery;
    }

    public List<MSalesSaveTimeRPTTable> getListItems() {
        return listItems;
    }

    /**
     * Each call adds one entry to the list. A new row object starts with its own empty list, which
     * stays empty unless rows are added to that object.
     */
    public void setListItems(MSalesSaveTimeRPTTable listItems) {
        this.listItems.add(listItems);
    }

    public String getProcessed() {
        return Processed;
    }

    public void setProcessed(String processed) {
        Processed = processed;
    }

    public String getEnteredBy() {
        return EnteredBy;
    }

    public void setEnteredBy(String enteredBy) {
        EnteredBy = enteredBy;
    }

    public String getUpdated_x0020_On() {
        return Updated_x0020_On;
    }

    public void setUpdated_x0020_On(String updated_x0020_On) {
        Updated_x0020_On = updated_x0020_On;
    }

    public String getCreated_x0020_On() {
        return Created_x0020_On;
    }

    public void setCreated_x0020_On(String created_x0020_On) {
        Created_x0020_On = created_x0020_On;
    }

    public String getTicketName() {
        return TicketName;
    }

    public void setTicketName(String ticketName) {
        TicketName = ticketName;
    }

    public String getCustomer() {
        return Customer;
    }

    public void setCustomer(String customer) {
        Customer = customer;
    }

    public String getDraw_x0020_Date() {
        return Draw_x0020_Date;
    }

    public void setDraw_x0020_Date(String draw_x0020_Date) {
        Draw_x0020_Date = draw_x0020_Date;
    }

    public String getSalesID() {
        return SalesID;
    }

    public void setSalesID(String salesID) {
        SalesID = salesID;
    }
}

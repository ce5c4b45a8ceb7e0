/*
 * Holds one row of a ticket-wise quota report (customer, sales date, group, ticket name, serial
 * number, counts) as Strings. The static instance from getInstance is the row container.
 * setListItems appends a row, and getListItems returns the live list, so all code using
 * getInstance sees the same rows.
 */
package com.ixdano.model;

import java.util.ArrayList;
import java.util.List;

public class MQuotaReportTicketwiseRPTTable {

    /**
     * Built at class load. There is no setter for it, so getInstance always returns this object.
     */
    private static MQuotaReportTicketwiseRPTTable MLotery = new MQuotaReportTicketwiseRPTTable();
    private List<MQuotaReportTicketwiseRPTTable> listItems = new ArrayList<MQuotaReportTicketwiseRPTTable>();
    ;
    private String Customer;
    private String SalesDate;
    private String Grp;
    private String TicketName;
    private String SerialNo;
    private String Counts;

    public static MQuotaReportTicketwiseRPTTable getInstance() {
        return MLotery;
    }

    public List<MQuotaReportTicketwiseRPTTable> getListItems() {
        return listItems;
    }

    /**
     * Adds the argument at the end of the shared list. Entries accumulate across calls, because
     * nothing in this class removes them.
     */
    public void setListItems(MQuotaReportTicketwiseRPTTable listItems) {
        this.listItems.add(listItems);
    }

    public String getCustomer() {
        return Customer;
    }

    public void setCustomer(String customer) {
        Customer = customer;
    }

    public String getSalesDate() {
        return SalesDate;
    }

    public void setSalesDate(String salesDate) {
        SalesDate = salesDate;
    }

    public String getGrp() {
        return Grp;
    }

    public void setGrp(String grp) {
        Grp = grp;
    }

    public String getTicketName() {
        return TicketName;
    }

    public void setTicketName(String ticketName) {
        TicketName = ticketName;
    }

    public String getSerialNo() {
        return SerialNo;
    }

    public void setSerialNo(String serialNo) {
        SerialNo = serialNo;
    }

    public String getCounts() {
        return Counts;
    }

    public void setCounts(String counts) {
        Counts = counts;
    }
}

/*
 * Represents one line of a commission agent sales report, holding IDs, date, serial number, count,
 * amount, ticket and user names as text. Lines are appended to the list of the shared static
 * instance and read through getListItems. Each instance creates its own empty list, so callers
 * must append to and read from the same object, normally the one from getInstance().
 */
package com.ixdano.model;

import java.util.ArrayList;
import java.util.List;

public class MCommAgentSalesRPTTable {

    // data list
    private List<MCommAgentSalesRPTTable> listItems;

    /**
     * Initialized when the class loads and returned by every getInstance() call, so all callers
     * share one list.
     */
    private static MCommAgentSalesRPTTable ourInstance = new MCommAgentSalesRPTTable();

    public static MCommAgentSalesRPTTable getInstance() {
        return ourInstance;
    }

    public MCommAgentSalesRPTTable() {
        listItems = new ArrayList<>();
    }

    public List<MCommAgentSalesRPTTable> getListItems() {
        return listItems;
    }

    /**
     * Appends rather than sets, so loading a report twice without clearing the list doubles its
     * lines.
     */
    public void setListItems(MCommAgentSalesRPTTable position) {
        listItems.add(position);
    }

    private String SalesID;

    public String getSalesID() {
        return SalesID;
    }

    public void setSalesID(String salesID) {
        SalesID = salesID;
    }

    private String GroupCode;

    public String getGroupCode() {
        return GroupCode;
    }

    public void setGroupCode(String groupCode) {
        GroupCode = groupCode;
    }

    private String SalesDate;

    public String getSalesDate() {
        return SalesDate;
    }

    public void setSalesDate(String salesDate) {
        this.SalesDate = salesDate;
    }

    private String SerialNo;

    public String getSerialNo() {
        return SerialNo;
    }

    public void setSerialNo(String serialNo) {
        this.SerialNo = serialNo;
    }

    /**
     * Count and SalesAmount are text such as "5" and "250", so they must be parsed before totals
     * are computed.
     */
    private String Count;

    public String getCount() {
        return Count;
    }

    public void setCount(String count) {
        this.Count = count;
    }

    private String SalesAmount;

    public String getSalesAmount() {
        return SalesAmount;
    }

    public void setSalesAmount(String salesAmount) {
        this.SalesAmount = salesAmount;
    }

    private String TicketName;

    public String getTicketName() {
        return TicketName;
    }

    public void setTicketName(String ticketName) {
        this.TicketName = ticketName;
    }

    private String UserName;

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        this.UserName = userName;
    }

}

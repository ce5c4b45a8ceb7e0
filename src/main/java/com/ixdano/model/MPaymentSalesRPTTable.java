/*
 * Holds one row of a payment-sales report as text fields, with a static shared instance that
 * serves as the container for rows. setListItems appends a row to that instance's list, and
 * getListItems returns the list itself, so additions made anywhere show up for every reader. Count
 * and SalesAmount are Strings and must be parsed before any totals are computed.
 */
package com.ixdano.model;

import java.util.ArrayList;
import java.util.List;

public class MPaymentSalesRPTTable {

    /**
     * Single instance created at class load and returned by every getInstance call.
     */
    private static MPaymentSalesRPTTable MLotery = new MPaymentSalesRPTTable();
    private List<MPaymentSalesRPTTable> listItems = new ArrayList<MPaymentSalesRPTTable>();
    ;
    private String Column1;
    private String SalesID;
    private String GroupCode;
    private String DrawDate;
    private String SerialNo;
    private String Count;
    private String SalesAmount;
    private String TicketName;
    private String UserName;

    public static MPaymentSalesRPTTable getInstance() {
        return MLotery;
    }

    public List<MPaymentSalesRPTTable> getListItems() {
        return listItems;
    }

    /**
     * Adds the argument to the end of the list instead of assigning. Repeated calls grow the list,
     * and nothing in this class shrinks it.
     */
    public void setListItems(MPaymentSalesRPTTable listItems) {
        this.listItems.add(listItems);
    }

    public String getColumn1() {
        return Column1;
    }

    public void setColumn1(String column1) {
        Column1 = column1;
    }

    public String getSalesID() {
        return SalesID;
    }

    public void setSalesID(String salesID) {
        SalesID = salesID;
    }

    public String getGroupCode() {
        return GroupCode;
    }

    /**
     * Stores the argument in GroupCode; the parameter's name has no effect on which field is set.
     */
    public void setGroupCode(String tickerno) {
        GroupCode = tickerno;
    }

    public String getDrawDate() {
        return DrawDate;
    }

    public void setDrawDate(String drawDate) {
        DrawDate = drawDate;
    }

    public String getSerialNo() {
        return SerialNo;
    }

    public void setSerialNo(String serialNo) {
        SerialNo = serialNo;
    }

    public String getCount() {
        return Count;
    }

    public void setCount(String count) {
        Count = count;
    }

    public String getSalesAmount() {
        return SalesAmount;
    }

    public void setSalesAmount(String salesAmount) {
        SalesAmount = salesAmount;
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
}

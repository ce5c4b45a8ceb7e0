/*
 * Describes one row of a central sales report, all as text. It holds the sales ID, old sales ID,
 * group code, draw date, serial number, count, sales amount, ticket name, user name and a DB_Nme
 * value. A single static instance, made when the class loads, owns the list of rows: setListItems
 * appends to it, and getListItems returns it for reading or clearing.
 */
package com.ixdano.model;

import java.util.ArrayList;
import java.util.List;

public class MSalesReportCentralRPTTable {
    private static MSalesReportCentralRPTTable MLotery;
    /**
     * No initializers, so each field is null until set. Count and amount are text, so callers
     * parse them before doing arithmetic.
     */
    private String SalesID,GroupCode,DrawDate,SerialNo,Count,OldSalesId,SalesAmount,TicketName,UserName,DB_Nme;
    private List<MSalesReportCentralRPTTable> listItems = new ArrayList<>();

    static {
        MLotery = new MSalesReportCentralRPTTable();
    }
    /**
     * Returns the one shared instance. Fields set on it directly are seen by every caller that
     * uses it.
     */
    public static MSalesReportCentralRPTTable getInstance() {
        return MLotery;
    }

    public List<MSalesReportCentralRPTTable> getListItems() {
        return listItems;
    }

    public void setListItems(MSalesReportCentralRPTTable listItems) {
        this.listItems.add(listItems);
    }

    public String getDB_Nme() {
        return DB_Nme;
    }

    public void setDB_Nme(String DB_Nme) {
        this.DB_Nme = DB_Nme;
    }

    public String getOldSalesId() {
        return OldSalesId;
    }

    public void setOldSalesId(String oldSalesId) {
        OldSalesId = oldSalesId;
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

    public void setGroupCode(String groupCode) {
        GroupCode = groupCode;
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

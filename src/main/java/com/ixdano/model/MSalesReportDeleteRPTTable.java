/*
 * Describes one row of a deleted sales report, all as text. It holds the bill, draw date,
 * customer, ticket, serial number, counts, sales amount, the database fields, and the update,
 * creation and deletion times. Rows gather in the list on a static instance built when the class
 * loads. setListItems adds them one at a time, and getListItems reads them back.
 */
package com.ixdano.model;

import java.util.ArrayList;
import java.util.List;

public class MSalesReportDeleteRPTTable {
    private static MSalesReportDeleteRPTTable MLotery;
    /**
     * All fields start null. Database and Databasename are separate fields with separate setters,
     * so setting one leaves the other unchanged.
     */
    private String Bill,DrawDate,Customer,TicketName,SerialNo,Counts,SalesAmount,Updatedat,
            Database,CreatedOn,DeletedOn,Databasename;
    /**
     * Only the instance used as the holder gets rows here; each row object keeps its own empty
     * list.
     */
    private List<MSalesReportDeleteRPTTable> listItems = new ArrayList<>();

    static {
        MLotery = new MSalesReportDeleteRPTTable();
    }

    /**
     * Returns the same object on every call.
     */
    public static MSalesReportDeleteRPTTable getInstance() {
        return MLotery;
    }

    public List<MSalesReportDeleteRPTTable> getListItems() {
        return listItems;
    }

    /**
     * Appends the row. Nothing in this class removes entries, so clearing must go through the list
     * from getListItems.
     */
    public void setListItems(MSalesReportDeleteRPTTable listItems) {
        this.listItems.add(listItems);
    }

    public String getBill() {
        return Bill;
    }

    public void setBill(String bill) {
        Bill = bill;
    }

    public String getDrawDate() {
        return DrawDate;
    }

    public void setDrawDate(String drawDate) {
        DrawDate = drawDate;
    }

    public String getCustomer() {
        return Customer;
    }

    public void setCustomer(String customer) {
        Customer = customer;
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

    public String getSalesAmount() {
        return SalesAmount;
    }

    public void setSalesAmount(String salesAmount) {
        SalesAmount = salesAmount;
    }

    public String getUpdatedat() {
        return Updatedat;
    }

    public void setUpdatedat(String updatedat) {
        Updatedat = updatedat;
    }

    public String getDatabase() {
        return Database;
    }

    public void setDatabase(String database) {
        Database = database;
    }

    public String getCreatedOn() {
        return CreatedOn;
    }

    public void setCreatedOn(String createdOn) {
        CreatedOn = createdOn;
    }

    public String getDeletedOn() {
        return DeletedOn;
    }

    public void setDeletedOn(String deletedOn) {
        DeletedOn = deletedOn;
    }

    public String getDatabasename() {
        return Databasename;
    }

    public void setDatabasename(String databasename) {
        Databasename = databasename;
    }
}

/*
 * Describes one row of a sales report as plain string fields, and also serves as its own
 * container: the static instance from getInstance() carries a list that rows are appended to. The
 * constructor gives every instance its own empty list, row objects included, so only the list of
 * the object a caller appends to holds data. All values, amounts and counts included, are kept as
 * text, so any arithmetic must parse them first.
 */
package com.ixdano.model;

import java.util.ArrayList;
import java.util.List;

public class MActualSalesRPTTable {

    // data list
    private List<MActualSalesRPTTable> listItems;

    /**
     * Created eagerly when the class loads and never reassigned here, so every caller of
     * getInstance() shares this one object and its list.
     */
    private static MActualSalesRPTTable ourInstance = new MActualSalesRPTTable();

    public static MActualSalesRPTTable getInstance() {
        return ourInstance;
    }

    public MActualSalesRPTTable() {
        listItems = new ArrayList<>();
    }

    /**
     * Returns the list itself, not a copy, so a caller that clears or edits it changes what every
     * other user of the shared instance sees.
     */
    public List<MActualSalesRPTTable> getListItems() {
        return listItems;
    }

    /**
     * Adds one row to the end. Nothing in this class clears the list, so repeated loads pile up
     * rows unless a caller clears getListItems() first.
     */
    public void setListItems(MActualSalesRPTTable position) {
        listItems.add(position);
    }

    private String Nick;

    public String getNick() {
        return Nick;
    }

    public void setNick(String nick) {
        this.Nick = nick;
    }

    /**
     * SalesAmount and SalesAmt are separate fields, and setting one leaves the other unchanged.
     */
    private String SalesAmount;

    public String getSalesAmount() {
        return SalesAmount;
    }

    public void setSalesAmount(String salesAmount) {
        this.SalesAmount = salesAmount;
    }

    private String SerialNo;

    public String getSerialNo() {
        return SerialNo;
    }

    public void setSerialNo(String serialNo) {
        this.SerialNo = serialNo;
    }

    private String TicketName;

    public String getTicketName() {
        return TicketName;
    }

    public void setTicketName(String ticketName) {
        this.TicketName = ticketName;
    }

    private String SalesAmt;

    public String getSalesAmt() {
        return SalesAmt;
    }

    public void setSalesAmt(String salesAmt) {
        this.SalesAmt = salesAmt;
    }

    /**
     * Held as text such as "12", so it must be parsed before it is summed or compared numerically.
     */
    private String TicketCount;

    public String getTicketCount() {
        return TicketCount;
    }

    public void setTicketCount(String ticketCount) {
        this.TicketCount = ticketCount;
    }

    private String Description;

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    // Substockist
    private String Substockist;

    public String getSubstockist() {
        return Substockist;
    }

    public void setSubstockist(String substockist) {
        Substockist = substockist;
    }

    // Stockist
    private String Stockist;

    public String getStockist() {
        return Stockist;
    }

    public void setStockist(String stockist) {
        Stockist = stockist;
    }

    private String DrawDate;

    public String getDrawDate() {
        return DrawDate;
    }

    public void setDrawDate(String drawDate) {
        DrawDate = drawDate;
    }

    private String Group;

    public String getGroup() {
        return Group;
    }

    public void setGroup(String group) {
        this.Group = group;
    }

    private String Party;

    public String getParty() {
        return Party;
    }

    public void setParty(String party) {
        this.Party = party;
    }

    private String SalesID;

    public String getSalesID() {
        return SalesID;
    }

    public void setSalesID(String salesID) {
        this.SalesID = salesID;
    }

    private String Created_x0020_By;

    public String getCreated_x0020_By() {
        return Created_x0020_By;
    }

    public void setCreated_x0020_By(String created_x0020_By) {
        this.Created_x0020_By = created_x0020_By;
    }

}

/*
 * Holds one row of a winning report as string fields, and keeps rows in a list owned by a shared
 * static instance. Callers append rows with setListItems and read them back through getListItems
 * on the object from getInstance(). The amount fields, from prize to grand total, are stored
 * independently, and no value here is computed from another.
 */
package com.ixdano.model;

import java.util.ArrayList;
import java.util.List;

public class MActualWinningRPTTable {
    // data list
    private List<MActualWinningRPTTable> listItems;

    /**
     * Initialized once when the class loads, so every getInstance() call returns the same object
     * and therefore the same list.
     */
    private static MActualWinningRPTTable ourInstance = new MActualWinningRPTTable();

    public static MActualWinningRPTTable getInstance() {
        return ourInstance;
    }

    public MActualWinningRPTTable() {
        listItems = new ArrayList<>();
    }

    /**
     * Returns the list itself, so edits made through it are seen by every holder of the shared
     * instance.
     */
    public List<MActualWinningRPTTable> getListItems() {
        return listItems;
    }

    /**
     * Appends one row; a second call with the same object adds it a second time, because ArrayList
     * keeps duplicates.
     */
    public void setListItems(MActualWinningRPTTable position) {
        listItems.add(position);
    }

    private String CreatedBy;

    public String getCreatedBy() {
        return CreatedBy;
    }

    public void setCreatedBy(String createdBy) {
        CreatedBy = createdBy;
    }

    private String Draw_x0020_Date;

    public String getDraw_x0020_Date() {
        return Draw_x0020_Date;
    }

    public void setDraw_x0020_Date(String Draw_x0020_Date) {
        this.Draw_x0020_Date = Draw_x0020_Date;
    }

    private String SalesId;

    public String getSalesId() {
        return SalesId;
    }

    public void setSalesId(String salesId) {
        SalesId = salesId;
    }

    private String Party;

    public String getParty() {
        return Party;
    }

    public void setParty(String party) {
        Party = party;
    }

    private String Description;

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        this.Description = description;
    }

    private String SerialNo;

    public String getSerialNo() {
        return SerialNo;
    }

    public void setSerialNo(String serialNo) {
        this.SerialNo = serialNo;
    }

    private String TicketName_x0020_Count;

    public String getTicketName_x0020_Count() {
        return TicketName_x0020_Count;
    }

    public void setTicketName_x0020_Count(String ticketName_x0020_Count) {
        this.TicketName_x0020_Count = ticketName_x0020_Count;
    }

    private String Nick;

    public String getNick() {
        return Nick;
    }

    public void setNick(String nick) {
        this.Nick = nick;
    }

    private String TicketName;

    public String getTicketName() {
        return TicketName;
    }

    public void setTicketName(String ticketName) {
        this.TicketName = ticketName;
    }

    private String PrizePosition;

    public String getPrizePosition() {
        return PrizePosition;
    }

    public void setPrizePosition(String prizePosition) {
        PrizePosition = prizePosition;
    }

    /**
     * Prize, stockist, agent and sub-stockist amounts are plain strings, so totals need parsing
     * and may fail on blank or non-numeric text.
     */
    private String PrizeAmount;

    public String getPrizeAmount() {
        return PrizeAmount;
    }

    public void setPrizeAmount(String prizeAmount) {
        PrizeAmount = prizeAmount;
    }

    private String StockistAmount;
    public String getStockistAmount() {
        return StockistAmount;
    }

    public void setStockistAmount(String stockistAmount) {
        StockistAmount = stockistAmount;
    }

    private String AgentAmount;

    public String getAgentAmount() {
        return AgentAmount;
    }

    public void setAgentAmount(String agentAmount) {
        AgentAmount = agentAmount;
    }

    private String SubStockistAmount;

    public String getSubStockistAmount() {
        return SubStockistAmount;
    }

    public void setSubStockistAmount(String subStockistAmount) {
        SubStockistAmount = subStockistAmount;
    }

    private String GroupCode;

    public String getGroupCode() {
        return GroupCode;
    }

    public void setGroupCode(String groupCode) {
        GroupCode = groupCode;
    }

    private  String Stockist1;

    public String getStockist1() {
        return Stockist1;
    }

    public void setStockist1(String stockist1) {
        Stockist1 = stockist1;
    }

    /**
     * Stored as given; nothing in this class derives it from the other amount fields, so it can
     * differ from their sum.
     */
    private String GrandTotal;

    public String getGrandTotal() {
        return GrandTotal;
    }

    public void setGrandTotal(String grandTotal) {
        GrandTotal = grandTotal;
    }
}

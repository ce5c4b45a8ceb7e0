/*
 * Models one row of a winnings report, with every column held as a string. It covers sales date,
 * group, ticket name and serial, count, prize amount and position, the stockist, sub-stockist and
 * agent amounts, and a lottery master id. getInstance returns a single shared object created at
 * class load, and its list gathers rows added through setListItems. Amounts and counts are text,
 * so the caller must parse them before computing any totals.
 */
package com.ixdano.model;

import java.util.ArrayList;
import java.util.List;

public class MWinningAgainstTotalTicketRPTTable {
    /**
     * Same object for every caller, so rows added by one caller are visible to the next until the
     * list is cleared.
     */
    private static MWinningAgainstTotalTicketRPTTable MLotery = new MWinningAgainstTotalTicketRPTTable();

    /**
     * Every column defaults to null, so a row read before its setters run yields nulls.
     */
    private String SL;
    private String SalesDate;
    private String Grp;
    private String TicketName;
    /**
     * Lowercase field, reached through getSerialno and setSerialno with exactly that casing.
     */
    private String serialno;
    private String Counts;
    private String PrizeAmount;
    private String PrizePosition;
    private String StockistAmount;
    private String SubStockistAmount;
    private String AgentAmount;
    private String LotteryMasterID;

    /**
     * Insertion-ordered; nothing here sorts or removes duplicate rows.
     */
    private List<MWinningAgainstTotalTicketRPTTable> listItems = new ArrayList<>();


    public static MWinningAgainstTotalTicketRPTTable getInstance() {
        return MLotery;
    }

    public List<MWinningAgainstTotalTicketRPTTable> getListItems() {
        return listItems;
    }

    /**
     * Appends one row at the end. The list is never replaced, so a caller rebuilding the report
     * must clear getListItems first.
     */
    public void setListItems(MWinningAgainstTotalTicketRPTTable listItems) {
        this.listItems.add(listItems);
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

    public String getSerialno() {
        return serialno;
    }

    public void setSerialno(String serialno) {
        this.serialno = serialno;
    }

    public String getCounts() {
        return Counts;
    }

    public void setCounts(String counts) {
        Counts = counts;
    }

    public String getPrizeAmount() {
        return PrizeAmount;
    }

    public void setPrizeAmount(String prizeAmount) {
        PrizeAmount = prizeAmount;
    }

    public String getPrizePosition() {
        return PrizePosition;
    }

    public void setPrizePosition(String prizePosition) {
        PrizePosition = prizePosition;
    }

    public String getStockistAmount() {
        return StockistAmount;
    }

    public void setStockistAmount(String stockistAmount) {
        StockistAmount = stockistAmount;
    }

    public String getSubStockistAmount() {
        return SubStockistAmount;
    }

    public void setSubStockistAmount(String subStockistAmount) {
        SubStockistAmount = subStockistAmount;
    }

    public String getAgentAmount() {
        return AgentAmount;
    }

    public void setAgentAmount(String agentAmount) {
        AgentAmount = agentAmount;
    }

    public String getSL() {
        return SL;
    }

    /**
     * Uses this. because the parameter shares the field's exact name.
     */
    public void setSL(String SL) {
        this.SL = SL;
    }

    public String getLotteryMasterID() {
        return LotteryMasterID;
    }

    /**
     * Stored as text like every other column, with no numeric check.
     */
    public void setLotteryMasterID(String lotteryMasterID) {
        LotteryMasterID = lotteryMasterID;
    }
}

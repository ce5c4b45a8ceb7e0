/*
 * Holds one row of a payment-given report, with draw, customer, sales, prize and share amounts all
 * kept as Strings. A static instance serves as the container, and its listItems collects rows
 * appended through setListItems. Unlike the sibling report classes, the static instance can be
 * swapped through setMLotery. Both getInstance and getMLotery read that same field, so a swap
 * redirects both.
 */
package com.ixdano.model;

import java.util.ArrayList;
import java.util.List;

public class MPaymentGivenRPTTable {

    /**
     * Not final: setMLotery can replace it. After a replacement, rows already added stay in the
     * old object's list and are no longer reachable through getInstance.
     */
    private static MPaymentGivenRPTTable MLotery = new MPaymentGivenRPTTable();
    /**
     * Per-instance list; only the one held by the static field is reached through getInstance.
     * Nothing here removes entries.
     */
    private List<MPaymentGivenRPTTable> listItems = new ArrayList<MPaymentGivenRPTTable>();
    ;
    private String SL;
    private String DrawDate;
    private String CustomerName;
    private String WinningAmount;
    private String BalaceAmount;
    private String SalesAmount;
    private String PrizeAmount;
    private String AgentAmount;
    private String StockistAmount;
    private String Grp;
    private String DrawTime;
    private String TicketCount;
    private String Nick;
    private String TicketName;

    public String getPrizeAmount() {
        return PrizeAmount;
    }

    public void setPrizeAmount(String prizeAmount) {
        this.PrizeAmount = prizeAmount;
    }

    public String getAgentAmount() {
        return AgentAmount;
    }

    public void setAgentAmount(String agentAmount) {
        this.AgentAmount = agentAmount;
    }

    public String getStockistAmount() {
        return StockistAmount;
    }

    public void setStockistAmount(String stockistAmount) {
        this.StockistAmount = stockistAmount;
    }

    public String getNick() {
        return Nick;
    }

    public void setNick(String nick) {
        this.Nick = nick;
    }

    public String getTicketName() {
        return TicketName;
    }

    public void setTicketName(String ticketName) {
        this.TicketName = ticketName;
    }

    public String getTicketCount() {
        return TicketCount;
    }

    public void setTicketCount(String ticketCount) {
        this.TicketCount = ticketCount;
    }

    public String getDrawTime() {
        return DrawTime;
    }

    public void setDrawTime(String drawTime) {
        this.DrawTime = drawTime;
    }

    public String getGrp() {
        return Grp;
    }

    public void setGrp(String grp) {
        this.Grp = grp;
    }

    /**
     * Returns the same object as getInstance, since both read the one static field.
     */
    public static MPaymentGivenRPTTable getMLotery() {
        return MLotery;
    }

    /**
     * Replaces the shared instance for all later getInstance and getMLotery calls. Passing a fresh
     * object gives an empty list; passing null makes both getters return null, and a following
     * getListItems call on that result then throws NullPointerException.
     */
    public static void setMLotery(MPaymentGivenRPTTable MLotery) {
        MPaymentGivenRPTTable.MLotery = MLotery;
    }

    public String getDrawDate() {
        return DrawDate;
    }

    public void setDrawDate(String drawDate) {
        DrawDate = drawDate;
    }

    public String getCustomerName() {
        return CustomerName;
    }

    public void setCustomerName(String customerName) {
        CustomerName = customerName;
    }

    public String getSalesAmount() {
        return SalesAmount;
    }

    public void setSalesAmount(String salesAmount) {
        SalesAmount = salesAmount;
    }

    public String getWinningAmount() {
        return WinningAmount;
    }

    public void setWinningAmount(String winningAmount) {
        WinningAmount = winningAmount;
    }

    public String getBalaceAmount() {
        return BalaceAmount;
    }

    public void setBalaceAmount(String balaceAmount) {
        BalaceAmount = balaceAmount;
    }

    public String getSL() {
        return SL;
    }

    public void setSL(String SL) {
        this.SL = SL;
    }

    /**
     * Reads the static field at call time, so it reflects any earlier setMLotery replacement.
     */
    public static MPaymentGivenRPTTable getInstance() {
        return MLotery;
    }

    public List<MPaymentGivenRPTTable> getListItems() {
        return listItems;
    }

    /**
     * Appends one row per call and never replaces the list. Adding the same object twice lists it
     * twice.
     */
    public void setListItems(MPaymentGivenRPTTable listItems) {
        this.listItems.add(listItems);
    }
}

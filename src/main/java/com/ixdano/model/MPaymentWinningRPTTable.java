/*
 * Holds one row of a winning-payment report: draw and sales dates, customer, ticket details, prize
 * position and the prize, stockist, sub-stockist and agent amounts, all as Strings. A static
 * shared instance owns listItems, which setListItems appends to and getListItems exposes directly.
 * Because the list is shared and never cleared here, rows from earlier fills remain unless the
 * caller empties the returned list.
 */
package com.ixdano.model;

import java.util.ArrayList;
import java.util.List;

public class MPaymentWinningRPTTable {

    /**
     * Created when the class loads and returned unchanged by getInstance; there is no setter to
     * replace it.
     */
    private static MPaymentWinningRPTTable MLotery = new MPaymentWinningRPTTable();
    /**
     * Each object has its own list, but only the shared instance's list is reachable through
     * getInstance.
     */
    private List<MPaymentWinningRPTTable> listItems = new ArrayList<MPaymentWinningRPTTable>();
    ;
    private String DrawDate;
    private String SalesDate;
    private String Customer;
    private String TicketName;
    private String Counts;
    private String PrizeAmount;
    private String StockistAmount;
    private String AgentAmount;
    private String SubStockistAmount;
    private String Bill;
    private String GroupCode;
    private String PrizePosition;
    private String TicketNo;

    public static MPaymentWinningRPTTable getInstance() {
        return MLotery;
    }

    public List<MPaymentWinningRPTTable> getListItems() {
        return listItems;
    }

    /**
     * Appends one row per call. For example, after two calls on an empty list its size is 2, even
     * if both calls passed the same object.
     */
    public void setListItems(MPaymentWinningRPTTable listItems) {
        this.listItems.add(listItems);
    }

    public String getDrawDate() {
        return DrawDate;
    }

    public void setDrawDate(String drawDate) {
        DrawDate = drawDate;
    }

    public String getBill() {
        return Bill;
    }

    public void setBill(String bill) {
        Bill = bill;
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

    public String getPrizePosition() {
        return PrizePosition;
    }

    public void setPrizePosition(String prizePosition) {
        PrizePosition = prizePosition;
    }

    public String getTicketNo() {
        return TicketNo;
    }

    public void setTicketNo(String ticketNo) {
        TicketNo = ticketNo;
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

    public String getStockistAmount() {
        return StockistAmount;
    }

    public void setStockistAmount(String stockistAmount) {
        StockistAmount = stockistAmount;
    }

    public String getAgentAmount() {
        return AgentAmount;
    }

    public void setAgentAmount(String agentAmount) {
        AgentAmount = agentAmount;
    }

    public String getSubStockistAmount() {
        return SubStockistAmount;
    }

    public void setSubStockistAmount(String subStockistAmount) {
        SubStockistAmount = subStockistAmount;
    }

    public String getSalesDate() {
        return SalesDate;
    }

    public void setSalesDate(String salesDate) {
        SalesDate = salesDate;
    }

    public String getGroupCode() {
        return GroupCode;
    }

    /**
     * Writes the argument into GroupCode; the parameter name does not change which field is set.
     */
    public void setGroupCode(String tickerno) {
        GroupCode = tickerno;
    }
}

/*
 * Models one row of a central winnings report, with every column a string. It holds bill,
 * customer, ticket name and number, prize position, count, prize amount, the stockist, agent and
 * sub-stockist amounts, sales date, group code and draw date. getInstance hands out one instance
 * built at class load, and that shared instance collects rows one at a time through setListItems
 * in the order they are added. No field is computed or validated: each getter returns what its
 * setter last stored, or null if it was never set.
 */
package com.ixdano.model;

import java.util.ArrayList;
import java.util.List;

public class MWinningCentralRPTTable {
    /**
     * Created once and returned by every getInstance call, so its list is shared state.
     */
    private static MWinningCentralRPTTable MLotery = new MWinningCentralRPTTable();

    /**
     * No column is initialised, so each one starts as null.
     */
    private String Bill;
    private String Customer;
    private String TicketName;
    private String PrizePosition;
    private String TicketNo;
    private String Counts;
    private String PrizeAmount;
    private String StockistAmount;
    private String AgentAmount;
    private String SubStockistAmount;
    private String SalesDate;
    private String GroupCode;
    private String DrawDate;


    /**
     * getListItems returns this same list, so changes made through it affect the shared instance.
     */
    private List<MWinningCentralRPTTable> listItems = new ArrayList<>();


    public static MWinningCentralRPTTable getInstance() {
        return MLotery;
    }

    public List<MWinningCentralRPTTable> getListItems() {
        return listItems;
    }

    /**
     * Each call adds one row to the end, so passing the same row twice lists it twice.
     */
    public void setListItems(MWinningCentralRPTTable listItems) {
        this.listItems.add(listItems);
    }

    public String getDrawDate() {
        return DrawDate;
    }

    /**
     * Draw date and sales date are separate fields, and setting one leaves the other unchanged.
     */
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

    /**
     * TicketNo is independent of TicketName; both are free text.
     */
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

    public void setGroupCode(String groupCode) {
        GroupCode = groupCode;
    }
}

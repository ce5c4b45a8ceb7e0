/*
 * Describes one row of a result structure report, all as text. It covers the ticket, group, date
 * range, prize digit, count and position, the amount split across stockist, sub stockist and
 * agent, the result date and the winning number. A static instance made at class load carries the
 * list of rows, which callers build by calling setListItems once per row.
 */
package com.ixdano.model;

import java.util.ArrayList;
import java.util.List;

public class MResultStructur_EntryRPTTable {
    private static MResultStructur_EntryRPTTable MLotery;
    /**
     * Grows by one entry per setListItems call, and getListItems returns it by reference. A caller
     * that refills it must clear it first, or the earlier rows remain.
     */
    private List<MResultStructur_EntryRPTTable> listItems = new ArrayList<>();


    /**
     * Every text field here starts as an empty string, so a row whose setters were never called
     * reads back empty values rather than null.
     */
    private String Ticket_x0020_Name = "", Group_x0020_Code = "", Start_x0020_Date = "",
            End_x0020_Date = "", Amount = "", Prize_x0020_Digit = "", Prize_x0020_Count = "",
            Stockist_x0020_Amt = "", Sub_x0020_Stockist_x0020_Amt = "", Agent = "",
            Result_x0020_Date = "", Wining_x0020_No = "";
    /**
     * The only text field with no initializer, so it reads back null until setPrize_x0020_Position
     * is called.
     */
    private String Prize_x0020_Position;


    static {
        MLotery = new MResultStructur_EntryRPTTable();
    }

    /**
     * Always returns the same object, created by the static block before any caller can reach it.
     */
    public static MResultStructur_EntryRPTTable getInstance() {
        return MLotery;
    }

    public List<MResultStructur_EntryRPTTable> getListItems() {
        return listItems;
    }

    /**
     * Adds the row to this instance's list. When it is called on the instance from getInstance,
     * every caller adds to the same list.
     */
    public void setListItems(MResultStructur_EntryRPTTable listItems) {
        this.listItems.add(listItems);
    }

    public String getAgent() {
        return Agent;
    }

    public void setAgent(String agent) {
        Agent = agent;
    }

    public String getWining_x0020_No() {
        return Wining_x0020_No;
    }

    public void setWining_x0020_No(String wining_x0020_No) {
        Wining_x0020_No = wining_x0020_No;
    }

    public String getResult_x0020_Date() {
        return Result_x0020_Date;
    }

    public void setResult_x0020_Date(String result_x0020_Date) {
        Result_x0020_Date = result_x0020_Date;
    }

    public String getSub_x0020_Stockist_x0020_Amt() {
        return Sub_x0020_Stockist_x0020_Amt;
    }

    public void setSub_x0020_Stockist_x0020_Amt(String sub_x0020_Stockist_x0020_Amt) {
        Sub_x0020_Stockist_x0020_Amt = sub_x0020_Stockist_x0020_Amt;
    }

    public String getStockist_x0020_Amt() {
        return Stockist_x0020_Amt;
    }

    public void setStockist_x0020_Amt(String stockist_x0020_Amt) {
        Stockist_x0020_Amt = stockist_x0020_Amt;
    }

    public String getPrize_x0020_Count() {
        return Prize_x0020_Count;
    }

    public void setPrize_x0020_Count(String prize_x0020_Count) {
        Prize_x0020_Count = prize_x0020_Count;
    }

    public String getPrize_x0020_Digit() {
        return Prize_x0020_Digit;
    }

    public void setPrize_x0020_Digit(String prize_x0020_Digit) {
        Prize_x0020_Digit = prize_x0020_Digit;
    }

    /**
     * Amounts are kept as text, so any sum over rows needs the caller to parse them first.
     */
    public String getAmount() {
        return Amount;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }

    public String getPrize_x0020_Position() {
        return Prize_x0020_Position;
    }

    public void setPrize_x0020_Position(String prize_x0020_Position) {
        Prize_x0020_Position = prize_x0020_Position;
    }

    public String getEnd_x0020_Date() {
        return End_x0020_Date;
    }

    public void setEnd_x0020_Date(String end_x0020_Date) {
        End_x0020_Date = end_x0020_Date;
    }

    public String getStart_x0020_Date() {
        return Start_x0020_Date;
    }

    public void setStart_x0020_Date(String start_x0020_Date) {
        Start_x0020_Date = start_x0020_Date;
    }

    public String getGroup_x0020_Code() {
        return Group_x0020_Code;
    }

    public void setGroup_x0020_Code(String group_x0020_Code) {
        Group_x0020_Code = group_x0020_Code;
    }

    public String getTicket_x0020_Name() {
        return Ticket_x0020_Name;
    }

    public void setTicket_x0020_Name(String ticket_x0020_Name) {
        Ticket_x0020_Name = ticket_x0020_Name;
    }
}

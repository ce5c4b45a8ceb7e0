/*
 * Describes one lottery master row of string fields: TicketName, MaxDate, TicketLength, GroupCode,
 * DrawDate, DrawTime, StopageDate and StopageTime. The instance from getInstance gathers rows in a
 * list appended through setListItems and read back through getListItems in the order they were
 * added. Dates and times are kept as text and are not parsed here.
 */
package com.ixdano.model;

import java.util.ArrayList;
import java.util.List;

public class MLotteryMasterReportRPTTable {
    /**
     * Created once at class load. Every getInstance call returns this object, so all callers share
     * one list.
     */
    private static MLotteryMasterReportRPTTable MLotery = new MLotteryMasterReportRPTTable();

    /**
     * Fields start as null until their setter is called.
     */
    private String TicketName;
    private String MaxDate;
    private String TicketLength;
    private String GroupCode;
    private String DrawDate;
    private String DrawTime;
    private String StopageDate;
    private String StopageTime;
    /**
     * Each appended row is a separate object whose own list stays empty unless something adds to
     * it.
     */
    private List<MLotteryMasterReportRPTTable> listItems = new ArrayList<>();

    public static  MLotteryMasterReportRPTTable getInstance(){
        return MLotery;
    }

    public List<MLotteryMasterReportRPTTable> getListItems() {
        return listItems;
    }

    /**
     * Appends rather than replaces. For example, two calls with rows R1 and R2 give [R1, R2].
     */
    public void setListItems(MLotteryMasterReportRPTTable listItems) {
        this.listItems.add(listItems);
    }

    public String getMaxDate() {
        return MaxDate;
    }

    public void setMaxDate(String maxDate) {
        MaxDate = maxDate;
    }

    public String getTicketName() {
        return TicketName;
    }

    public void setTicketName(String ticketName) {
        TicketName = ticketName;
    }

    public String getTicketLength() {
        return TicketLength;
    }

    public void setTicketLength(String ticketLength) {
        TicketLength = ticketLength;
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

    public String getDrawTime() {
        return DrawTime;
    }

    public void setDrawTime(String drawTime) {
        DrawTime = drawTime;
    }

    public String getStopageDate() {
        return StopageDate;
    }

    public void setStopageDate(String stopageDate) {
        StopageDate = stopageDate;
    }

    public String getStopageTime() {
        return StopageTime;
    }

    public void setStopageTime(String stopageTime) {
        StopageTime = stopageTime;
    }
}

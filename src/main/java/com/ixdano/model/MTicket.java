/*
 * Holds one ticket's text fields, a selection flag and an attached object of any type, and also
 * acts as a container of ticket records. getInstance hands out one instance built at class load,
 * so its fields and its list are shared by every caller. Records are added to that list one at a
 * time through setMTicketList. The public default constructor is available for building the
 * individual records.
 */
package com.ixdano.model;

import java.util.ArrayList;
import java.util.List;

public class MTicket {
    /**
     * Created eagerly when the class loads, so getInstance never returns null and always returns
     * this same object.
     */
    private static MTicket MTicket = new MTicket();
    /**
     * The string fields start empty rather than null, so each getter returns a non-null string
     * until a caller passes null to a setter.
     */
    private String  LotteryID = "";
    private String  TicketName = "";
    private String  DrawDate = "";
    private String  GroupCode = "";
    private String  TicketLength = "";
    private String  StopageDate = "";
    private String  StopageTime = "";
    private boolean selected;
    /**
     * Untyped slot, so callers must cast what they read back from getObject.
     */
    private Object object;
    private List<MTicket> MTicketList = new ArrayList<>();

    public static MTicket getInstance() {
        return MTicket;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Returns the live list, so callers that need a fresh set must clear it themselves.
     */
    public List<MTicket> getMTicketList() {
        return MTicketList;
    }

    /**
     * Despite the set prefix, this appends one record. Repeated calls grow the list, and
     * duplicates and null are kept.
     */
    public void setMTicketList(MTicket MTicketList) {
        this.MTicketList.add(MTicketList);
    }

    public String getLotteryID() {
        return LotteryID;
    }

    public void setLotteryID(String LotteryMasterID) {
        this.LotteryID = LotteryMasterID;
    }

    public String getTicketName() {
        return TicketName;
    }

    public void setTicketName(String TicketName) {
        this.TicketName = TicketName;
    }


    public String getDrawDate() {
        return DrawDate;
    }

    public void setDrawDate(String DrawDate) {
        this.DrawDate = DrawDate;
    }

    public String getGroupCode() {
        return GroupCode;
    }

    public void setGroupCode(String GroupCode) {
        this.GroupCode = GroupCode;
    }

    public String getTicketLength() {
        return TicketLength;
    }

    public void setTicketLength(String TicketLength) {
        this.TicketLength = TicketLength;
    }

    public String getStopageDate() {
        return StopageDate;
    }

    public void setStopageDate(String StopageDate) {
        this.StopageDate = StopageDate;
    }

    public String getStopageTime() {
        return StopageTime;
    }

    public void setStopageTime(String StopageTime) {
        this.StopageTime = StopageTime;
    }
}

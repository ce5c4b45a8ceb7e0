/*
 * Holds one result entry: ticket name, group code and result date, plus a list of winning-data
 * items. Unlike the other model classes, it has no shared instance, and each object carries its
 * own state.
 */
package com.ixdano.model;

import java.util.ArrayList;
import java.util.List;

public class MResultEntryData {

    /**
     * The three Strings start as empty strings rather than null, so getters return "" until a
     * setter runs.
     */
    private String TicketName = "";
    private String GroupCode = "";
    private String ResultDate = "";
    private List<MResultEntryWinningData> WinningData = new ArrayList<MResultEntryWinningData>();

    public String getTicketName() {
        return TicketName;
    }

    public void setTicketName(String ticketName) {
        TicketName = ticketName;
    }

    public String getGroupCode() {
        return GroupCode;
    }

    public void setGroupCode(String groupCode) {
        GroupCode = groupCode;
    }

    public String getResultDate() {
        return ResultDate;
    }

    public void setResultDate(String resultDate) {
        ResultDate = resultDate;
    }

    public List<MResultEntryWinningData> getWinningData() {
        return WinningData;
    }

    /**
     * Stores the given list reference without copying it, so later changes through either
     * reference are seen by both. Passing null makes getWinningData return null.
     */
    public void setWinningData(List<MResultEntryWinningData> winningData) {
        WinningData = winningData;
    }
}

/*
 * Describes one lottery row, with master ID, ticket name, group code, ticket length and a checked
 * flag. It also keeps a shared list of such rows on one static instance, made when the class
 * loads.
 */
package com.ixdano.model;

import java.util.ArrayList;
import java.util.List;

public class MResultEntryLotery {
    private static MResultEntryLotery MLotery;
    /**
     * Rows are only appended, through setLoteriesList. The getter hands back this same list, so
     * edits to it change the shared state.
     */
    private List<MResultEntryLotery> LoteriesList = new ArrayList<>();
    private String LotteryMasterID,TicketName,GroupCode,TicketLength;
    /**
     * Starts false, unlike the rate master rows, whose flag starts true.
     */
    private boolean isChecked;

    static {
        MLotery = new MResultEntryLotery();
    }

    public static MResultEntryLotery getInstance() {
        return MLotery;
    }

    public List<MResultEntryLotery> getLoteriesList() {
        return LoteriesList;
    }

    public void setLoteriesList(MResultEntryLotery loteriesList) {
        LoteriesList.add(loteriesList);
    }

    public String getLotteryMasterID() {
        return LotteryMasterID;
    }

    public void setLotteryMasterID(String lotteryMasterID) {
        LotteryMasterID = lotteryMasterID;
    }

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

    public String getTicketLength() {
        return TicketLength;
    }

    public void setTicketLength(String ticketLength) {
        TicketLength = ticketLength;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

}

/*
 * Describes one lottery entry (master id, ticket name, group code, ticket length) as Strings and
 * keeps a shared list of entries. getInstance returns the static instance, setLoteriesList appends
 * to its list, and getLoteriesList returns it.
 */
package com.ixdano.model;

import java.util.ArrayList;
import java.util.List;

public class MQuotaLotery {

    /**
     * Single instance made at class load. Every caller of getInstance works on its one list.
     */
    private static MQuotaLotery MLotery = new MQuotaLotery();
    private List<MQuotaLotery> LoteriesList = new ArrayList<MQuotaLotery>();;
    private String LotteryMasterID;
    private String TicketName;
    private String GroupCode;
    private String TicketLength;

    public static MQuotaLotery getInstance() {
        return MLotery;
    }

    public List<MQuotaLotery> getLoteriesList() {
        return LoteriesList;
    }

    /**
     * Adds one entry per call; it does not replace the list. Passing the same object twice stores
     * two references to it.
     */
    public void setLoteriesList(MQuotaLotery loteriesList) {
        this.LoteriesList.add(loteriesList);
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
}

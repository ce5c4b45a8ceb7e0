/*
 * Describes one lottery rate entry for a commission agent, with ticket name, group code, lottery
 * and agent IDs, user name, amount and a checked flag. Entries gather in the list of the shared
 * static instance returned by getInstance(). The checked flag starts true, so every entry counts
 * as selected until it is turned off.
 */
package com.ixdano.model;

import java.util.ArrayList;
import java.util.List;

public class MCommAgentRateMstComnLotery {

    // for lotteries list
    private List<MCommAgentRateMstComnLotery> LoteriesList;

    private static MCommAgentRateMstComnLotery ourInstance = new MCommAgentRateMstComnLotery();

    public static MCommAgentRateMstComnLotery getInstance() {
        return ourInstance;
    }

    public MCommAgentRateMstComnLotery() {
        LoteriesList = new ArrayList<>();
    }

    /**
     * Returns the live list, so any caller that filters or clears it changes the shared data.
     */
    public List<MCommAgentRateMstComnLotery> getLoteriesList() {
        return LoteriesList;
    }

    /**
     * Appends one entry; calling it again with the same object lists it twice.
     */
    public void setLoteriesList(MCommAgentRateMstComnLotery position) {
        LoteriesList.add(position);
    }

    private String TicketName;

    public String getTicketName() {
        return TicketName;
    }

    public void setTicketName(String ticketName) {
        TicketName = ticketName;
    }

    private String GroupCode;

    public String getGroupCode() {
        return GroupCode;
    }

    public void setGroupCode(String groupCode) {
        GroupCode = groupCode;
    }

    private String LotteryID;

    public String getLotteryID() {
        return LotteryID;
    }

    public void setLotteryID(String lotteryID) {
        LotteryID = lotteryID;
    }

    private String UserName;

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    private String CommissionAgentID;

    public String getCommissionAgentID() {
        return CommissionAgentID;
    }

    public void setCommissionAgentID(String commissionAgentID) {
        CommissionAgentID = commissionAgentID;
    }

    private String Amount;

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }

    // to know if it checked or non
    private boolean isChecked = true;

    /**
     * The field starts true, so every new object, the shared instance included, reports checked
     * until setChecked(false) is called.
     */
    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }
}

/*
 * Describes one sub stockist rate row, with a checked flag plus these text fields: ticket name,
 * group code, customer ID, user name, lottery master ID, sub stockist amount and agent amount. A
 * single static instance created at class load gathers rows through setLoteriesList, which
 * appends, and exposes them through getLoteriesList.
 */
package com.ixdano.model;

import java.util.ArrayList;
import java.util.List;

public class MSubstockiestRateMasterLotery {

    private static MSubstockiestRateMasterLotery MLotery;

    private List<MSubstockiestRateMasterLotery> LoteriesList = new ArrayList<>();

    /**
     * All text fields start null. The two amounts are text, so callers parse them before comparing
     * or adding.
     */
    private String TicketName,GroupCode,CustomerID,UserName,LotteryMasterID,SubStockistAmt,AgentAmount;
    /**
     * Defaults to true, so a row is checked unless setChecked(false) runs.
     */
    private boolean isChecked = true;

    static {
        MLotery = new MSubstockiestRateMasterLotery();
    }

    public static MSubstockiestRateMasterLotery getInstance() {
        return MLotery;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public List<MSubstockiestRateMasterLotery> getLoteriesList() {
        return LoteriesList;
    }

    /**
     * Adds one row per call, and duplicates are kept.
     */
    public void setLoteriesList(MSubstockiestRateMasterLotery loteriesList) {
        LoteriesList.add(loteriesList);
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

    public String getCustomerID() {
        return CustomerID;
    }

    public void setCustomerID(String customerID) {
        CustomerID = customerID;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getLotteryMasterID() {
        return LotteryMasterID;
    }

    public void setLotteryMasterID(String lotteryMasterID) {
        LotteryMasterID = lotteryMasterID;
    }

    public String getSubStockistAmt() {
        return SubStockistAmt;
    }

    public void setSubStockistAmt(String subStockistAmt) {
        SubStockistAmt = subStockistAmt;
    }

    public String getAgentAmount() {
        return AgentAmount;
    }

    public void setAgentAmount(String agentAmount) {
        AgentAmount = agentAmount;
    }
}

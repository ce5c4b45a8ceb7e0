/*
 * Holds one row of a stockist rate report (lottery id, group code, ticket name, user name, amount)
 * as text, with a static instance acting as the row container. setListItems appends a row to its
 * list and getListItems returns that list directly.
 */
package com.ixdano.model;

import java.util.ArrayList;
import java.util.List;

public class MRateMasterStockistRPTTable {

    /**
     * Created once at class load. Every getInstance call returns it, so its list is shared.
     */
    private static MRateMasterStockistRPTTable MLotery = new MRateMasterStockistRPTTable();
    private List<MRateMasterStockistRPTTable> listItems = new ArrayList<MRateMasterStockistRPTTable>();
    ;
    private String LotteryID;
    private String GroupCode;
    private String TicketName;
    private String UserName;
    private String Amount;

    public static MRateMasterStockistRPTTable getInstance() {
        return MLotery;
    }

    public List<MRateMasterStockistRPTTable> getListItems() {
        return listItems;
    }

    /**
     * Appends one element per call, never replacing the list. A null argument is stored as a null
     * element.
     */
    public void setListItems(MRateMasterStockistRPTTable listItems) {
        this.listItems.add(listItems);
    }

    public String getLotteryID() {
        return LotteryID;
    }

    public void setLotteryID(String lotteryID) {
        LotteryID = lotteryID;
    }

    public String getGroupCode() {
        return GroupCode;
    }

    public void setGroupCode(String groupCode) {
        GroupCode = groupCode;
    }

    public String getTicketName() {
        return TicketName;
    }

    public void setTicketName(String ticketName) {
        TicketName = ticketName;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }
}

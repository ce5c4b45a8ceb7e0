/*
 * Carries one row of LotteryMasterID, TicketName, GrP and Status strings plus a checked flag. The
 * instance from getInstance gathers rows in a list through setListItems, which keeps them in the
 * order they were added.
 */
package com.ixdano.model;

import java.util.ArrayList;
import java.util.List;

public class MCustomerFavLotStockiestTable {
 private static MCustomerFavLotStockiestTable MLotery = new MCustomerFavLotStockiestTable();

    private String LotteryMasterID;
    private String TicketName;
    private String GrP;
    private List<MCustomerFavLotStockiestTable> listItems = new ArrayList<>();
    private String Status;
    /**
     * A boxed Boolean that starts at false. setChecked accepts null and stores it as given.
     */
    private Boolean Checked = false;

    public static MCustomerFavLotStockiestTable getInstance() {
        return MLotery;
    }

    public List<MCustomerFavLotStockiestTable> getListItems() {
        return listItems;
    }

    /**
     * Adds the given row at the end of the list and leaves existing entries in place.
     */
    public void setListItems(MCustomerFavLotStockiestTable listItems) {
        this.listItems.add(listItems);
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

    public String getGrP() {
        return GrP;
    }

    public void setGrP(String grP) {
        GrP = grP;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public void setChecked(Boolean checked) {
        Checked = checked;
    }
}

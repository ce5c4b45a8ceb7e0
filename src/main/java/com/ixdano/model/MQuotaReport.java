/*
 * Holds one quota-report entry (master id, ticket name, group code, serial, max count) as text,
 * with a static shared instance collecting entries. setLoteriesList appends to the shared list,
 * and getLoteriesList returns it for reading.
 */
package com.ixdano.model;

import java.util.ArrayList;
import java.util.List;

public class MQuotaReport {

    /**
     * Created once when the class loads and returned by every getInstance call.
     */
    private static MQuotaReport MLotery = new MQuotaReport();
    private List<MQuotaReport> LoteriesList = new ArrayList<MQuotaReport>();;
    private String LotteryMasterID;
    private String TicketName;
    private String GroupCode;
    private String Serial;
    private String MaxCount;

    public static MQuotaReport getInstance() {
        return MLotery;
    }

    public List<MQuotaReport> getLoteriesList() {
        return LoteriesList;
    }

    /**
     * Appends rather than assigns, so the list grows by one on each call. MaxCount and Serial stay
     * Strings, and no parsing happens here.
     */
    public void setLoteriesList(MQuotaReport loteriesList) {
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

    public void setGroupCode(String tickerno) {
        GroupCode = tickerno;
    }

    public String getSerial() {
        return Serial;
    }

    public void setSerial(String serial) {
        Serial = serial;
    }

    public String getMaxCount() {
        return MaxCount;
    }

    public void setMaxCount(String maxCount) {
        MaxCount = maxCount;
    }
}

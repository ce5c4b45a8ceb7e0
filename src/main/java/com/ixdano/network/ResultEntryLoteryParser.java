/*
 * Fills the shared MResultEntryLotery list with lotteries read from a SOAP response, each carrying
 * a master ID, ticket name, group code and ticket length as strings. parseData clears the list,
 * then passes one freshly constructed entry to setLoteriesList before reading the response,
 * followed by one entry per table row. Columns are copied through setModetData by matching each
 * name in ResultEntryLoteryParams to its enum constant.
 */
package com.ixdano.network;

import com.ixdano.model.MResultEntryLotery;

import org.ksoap2.serialization.SoapObject;

public class ResultEntryLoteryParser {

    public static String[] ResultEntryLoteryParams = {"LotteryMasterID", "TicketName", "GroupCode", "TicketLength"};
    private enumResultEntryLotery enumValue;

    public enum enumResultEntryLotery {
        LotteryMasterID, TicketName, GroupCode, TicketLength;
    }

    public ResultEntryLoteryParser() {
        super();
    }

    public boolean parseData(Object responce) {
        try {
            MResultEntryLotery Lotery = MResultEntryLotery.getInstance();
            Lotery.getLoteriesList().clear();

            // This blank entry goes in ahead of every server row and before the empty-response
            // check, so it is added even when parseData returns false.
            MResultEntryLotery Deals = new MResultEntryLotery();
            Lotery.setLoteriesList(Deals);
            SoapObject pii = (SoapObject) responce;
            SoapObject pii1 = (SoapObject) pii.getProperty(1);
            if (pii1.toString().equals("anyType{}")) {
                return false;
            }
            SoapObject root = (SoapObject) pii1.getProperty(0);
            for (int i = 0; i < root.getPropertyCount(); i++) {
                SoapObject s_deals = (SoapObject) root.getProperty(i);

                MResultEntryLotery Deal = new MResultEntryLotery();

                for (int k = 0; k < ResultEntryLoteryParams.length; k++) {
                    String data = "";
                    enumValue = enumResultEntryLotery.valueOf(ResultEntryLoteryParams[k]);
                    if (s_deals.hasProperty(ResultEntryLoteryParams[k])) {
                        // A present but empty value prints as anyType{} and is skipped, leaving
                        // the entry's field at its default, while an absent column gets an empty
                        // string instead.
                        if (!s_deals.getProperty(ResultEntryLoteryParams[k]).toString().equals("anyType{}")) {
                            data = s_deals.getProperty(ResultEntryLoteryParams[k]).toString();
                            setModetData(enumValue, Deal, data);
                        }
                    } else {
                        setModetData(enumValue, Deal, data);
                    }
                }
                Lotery.setLoteriesList(Deal);
            }

            return true;
        } catch (Exception Ex) {
            return false;
        }

    }

    void setModetData(enumResultEntryLotery type, MResultEntryLotery mData, String data) {
        switch (type) {
            case LotteryMasterID:
                mData.setLotteryMasterID(data);
                break;
            case TicketName:
                mData.setTicketName(data);
                break;

            case GroupCode:
                mData.setGroupCode(data);
                break;

            case TicketLength:
                mData.setTicketLength(data);
                break;
        }
    }
}

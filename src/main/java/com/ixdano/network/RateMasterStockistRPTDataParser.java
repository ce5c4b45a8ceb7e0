/*
 * Builds the shared MRateMasterStockistRPTTable list from a SOAP response, one entry per row with
 * lottery ID, user name, group code, ticket name and amount, all stored as text. The response's
 * second property holds the table, and when it prints as anyType{} the result is empty and
 * parseData returns false. Otherwise each row's child SoapObject is read column by column, and
 * setModetData sends each value to its setter.
 */
package com.ixdano.network;

import com.ixdano.model.MRateMasterStockistRPTTable;

import org.ksoap2.serialization.SoapObject;

public class RateMasterStockistRPTDataParser {

    /**
     * The order here sets the order in which setters run, and the names must match the enum
     * constants one for one or valueOf throws.
     */
    public static String[] DepositAmtPaymentParams = {"LotteryID", "UserName", "GroupCode", "TicketName","Amount"};
    /**
     * Scratch value overwritten for every column, holding nothing between rows.
     */
    private RateMasterStockistRPTDataParser.enuMDepositAmountPaymentData enumValue;

    public enum enuMDepositAmountPaymentData {
        LotteryID, UserName, GroupCode, TicketName, Amount;
    }

    public RateMasterStockistRPTDataParser() {
        super();
    }

    public boolean parseData(Object responce) {
        try {
            MRateMasterStockistRPTTable salesBillList = MRateMasterStockistRPTTable.getInstance();
            // Clearing before the empty check means an empty response also wipes the previous
            // results.
            salesBillList.getListItems().clear();
            SoapObject pii = (SoapObject) responce;
            SoapObject pii1 = (SoapObject) pii.getProperty(1);
            if (pii1.toString().equals("anyType{}")) {
                return false;
            }
            SoapObject root = (SoapObject) pii1.getProperty(0);

            for (int i = 0; i < root.getPropertyCount(); i++) {
                SoapObject s_deals = (SoapObject) root.getProperty(i);

                MRateMasterStockistRPTTable billTableEntry = new MRateMasterStockistRPTTable();
                for (int k = 0; k < DepositAmtPaymentParams.length; k++) {
                    String data = "";
                    enumValue = RateMasterStockistRPTDataParser.enuMDepositAmountPaymentData.valueOf(DepositAmtPaymentParams[k]);
                    if (s_deals.hasProperty(DepositAmtPaymentParams[k])) {
                        if (!s_deals.getProperty(DepositAmtPaymentParams[k]).toString().equals("anyType{}")) {
                            data = s_deals.getProperty(DepositAmtPaymentParams[k]).toString();
                            setModetData(enumValue, billTableEntry, data);
                        }
                    } else {
                        setModetData(enumValue, billTableEntry, data);
                    }
                }
                salesBillList.setListItems(billTableEntry);
            }
            return true;
        } catch (Exception Ex) {

            return false;
        }
    }

    void setModetData(RateMasterStockistRPTDataParser.enuMDepositAmountPaymentData type, MRateMasterStockistRPTTable mData, String data) {
        switch (type) {
            case LotteryID:
                mData.setLotteryID(data);
                break;
            case UserName:
                mData.setUserName(data);
                break;
            case GroupCode:
                mData.setGroupCode(data);
                break;
            case TicketName:
                mData.setTicketName(data);
                break;
            case Amount:
                mData.setAmount(data);
                break;
        }
    }
}

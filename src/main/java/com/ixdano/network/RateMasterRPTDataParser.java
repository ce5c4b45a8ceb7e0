/*
 * Turns a SOAP response into rows of the shared MRateMasterRPTTable list, one entry per child of
 * the result table, each holding a ticket name, a user name and two amounts as text. parseData
 * clears the singleton list first, then walks each row and hands every column it finds to
 * setModetData, which routes the text to the matching setter. It returns false on an empty result
 * or on any exception, and rows added before an exception stay in the list.
 */
package com.ixdano.network;

import com.ixdano.model.MRateMasterRPTTable;
import com.ixdano.model.MUserLogin;

import org.ksoap2.serialization.SoapObject;

public class RateMasterRPTDataParser {

    /**
     * Read once from the login singleton when the parser is built.
     */
    String loginType;

    /**
     * Each entry must spell an enuMDepositAmountPaymentData constant exactly, since valueOf throws
     * on a mismatch and parseData then returns false.
     */
    public static String[] DepositAmtPaymentParams = {"TicketName","UserName","Amount","Amount1"};
    private enuMDepositAmountPaymentData enumValue;

    public enum enuMDepositAmountPaymentData {
        TicketName, UserName, Amount, Amount1;
    }

    public RateMasterRPTDataParser() {
        super();
        loginType = MUserLogin.getInstance().getTypeOfLoginID();
    }

    public boolean parseData(Object responce) {
        try {
            MRateMasterRPTTable salesBillList = MRateMasterRPTTable.getInstance();
            salesBillList.getListItems().clear();
            SoapObject pii = (SoapObject) responce;
            SoapObject pii1 = (SoapObject) pii.getProperty(1);
            if (pii1.toString().equals("anyType{}")) {
                return false;
            }
            SoapObject root = (SoapObject) pii1.getProperty(0);

            for (int i = 0; i < root.getPropertyCount(); i++) {
                SoapObject s_deals = (SoapObject) root.getProperty(i);

                MRateMasterRPTTable billTableEntry = new MRateMasterRPTTable();
                for(int k = 0;k<DepositAmtPaymentParams.length;k++){
                    String data = "";
                    enumValue = enuMDepositAmountPaymentData.valueOf(DepositAmtPaymentParams[k]);
                    // A column absent from the row is set to an empty string, while one present
                    // with an empty anyType{} value is skipped and keeps the entry's default.
                    if (s_deals.hasProperty(DepositAmtPaymentParams[k])) {
                        if (!s_deals.getProperty(DepositAmtPaymentParams[k]).toString().equals("anyType{}")) {
                            data = s_deals.getProperty(DepositAmtPaymentParams[k]).toString();
                            setModetData(enumValue,billTableEntry,data);
                        }
                    } else {
                        setModetData(enumValue,billTableEntry,data);
                    }
                }
                salesBillList.setListItems(billTableEntry);
            }
            return true;
        } catch (Exception Ex) {

            return false;
        }
    }

    void setModetData(enuMDepositAmountPaymentData type, MRateMasterRPTTable mData, String data) {
        switch (type) {
            case TicketName:
                mData.setTicketName(data);
                break;
            case UserName:
                mData.setUserName(data);
                break;
            case Amount:
                mData.setAmount(data);
                break;
            case Amount1:
                mData.setAmount1(data);
                break;
        }
    }
}

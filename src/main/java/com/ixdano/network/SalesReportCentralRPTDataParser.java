/*
 * Builds MSalesReportCentralRPTTable rows from a SOAP response and stores them in that class's
 * shared instance. parseData clears the shared list, then reads each row element found under
 * property 1 and then property 0 of the response. For every name in DepositAmtPaymentParams it
 * resolves the matching enum constant, and setModetData routes the text to one setter. The name
 * array and the enum must stay in step. The enumValue field is reused on every pass, so concurrent
 * calls on one instance would overwrite each other's value.
 */
package com.ixdano.network;

import com.ixdano.model.MSalesReportCentralRPTTable;

import org.ksoap2.serialization.SoapObject;

public class SalesReportCentralRPTDataParser {
    /**
     * SOAP property names read from each row, in this order. Each must spell an enum constant name
     * exactly, because parseData resolves them with valueOf.
     */
    public static String[] DepositAmtPaymentParams = new String[]{
            "SalesID",
            "GroupCode",
            "UserName",
            "DrawDate",
            "TicketName",
            "SerialNo",
            "Count",
            "SalesAmount",
            "OldSalesId",
            "DB_Nme"
    };

    private enuMDepositAmountPaymentData enumValue;

    /**
     * Copies one raw text value into the field chosen by enumValue. A constant added to the enum
     * without a case here would be dropped silently.
     */
    void setModetData(enuMDepositAmountPaymentData enumValue, MSalesReportCentralRPTTable mData, String data) {
        switch (enumValue) {
            case SalesID:
                mData.setSalesID(data);
                break;

            case GroupCode:
                mData.setGroupCode(data);
                break;

            case UserName:
                mData.setUserName(data);
                break;

            case DrawDate:
                mData.setDrawDate(data);
                break;

            case TicketName:
                mData.setTicketName(data);
                break;

            case SerialNo:
                mData.setSerialNo(data);
                break;

            case Count:
                mData.setCount(data);
                break;

            case SalesAmount:
                mData.setSalesAmount(data);
                break;

            case OldSalesId:
                mData.setOldSalesId(data);
                break;

            case DB_Nme:
                mData.setDB_Nme(data);
                break;
        }
    }

    public boolean parseData(Object responce) {
        try {
            MSalesReportCentralRPTTable model = MSalesReportCentralRPTTable.getInstance();
            // Clearing first means a false return leaves the list either empty or holding only the
            // rows built before the failure.
            model.getListItems().clear();

            SoapObject mapedResponce = (SoapObject) ((SoapObject) responce).getProperty(1);

            // An empty result set is rendered by ksoap2 as a bare anyType{} element, so there are
            // no rows to read.
            if (mapedResponce.toString().equals("anyType{}")) {
                return false;
            }

            mapedResponce = (SoapObject) mapedResponce.getProperty(0);

            for (int val = 0; val < mapedResponce.getPropertyCount(); val++) {
                SoapObject obj = (SoapObject) mapedResponce.getProperty(val);
                MSalesReportCentralRPTTable mData = new MSalesReportCentralRPTTable();
                for (int i = 0; i < SalesReportCentralRPTDataParser.DepositAmtPaymentParams.length; i++) {
                    enumValue = enuMDepositAmountPaymentData.valueOf(SalesReportCentralRPTDataParser.DepositAmtPaymentParams[i]);
                    // Each field has three outcomes: present with text sets it, present but empty
                    // (anyType{}) leaves the model's default untouched, and absent sets an empty
                    // string.
                    if (obj.hasProperty(SalesReportCentralRPTDataParser.DepositAmtPaymentParams[i])) {
                        if (!obj.getProperty(SalesReportCentralRPTDataParser.DepositAmtPaymentParams[i]).toString().equals("anyType{}")) {
                            String DataValue = obj.getProperty(SalesReportCentralRPTDataParser.DepositAmtPaymentParams[i]).toString();
                            setModetData(enumValue, mData, DataValue);
                        }
                    } else {
                        setModetData(enumValue, mData, "");

                    }
                }
                model.setListItems(mData);
            }
        } catch (Exception ex) {
            return false;
        }
        return true;
    }

    public enum enuMDepositAmountPaymentData {
        SalesID,
        GroupCode,
        UserName,
        DrawDate,
        TicketName,
        SerialNo,
        Count,
        SalesAmount,
        OldSalesId,
        DB_Nme
    }
}

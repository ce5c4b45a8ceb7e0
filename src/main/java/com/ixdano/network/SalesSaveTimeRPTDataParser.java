/*
 * Reads a SOAP response into MSalesSaveTimeRPTTable rows held by that class's shared instance.
 * parseData clears the shared list, opens property 1 and then property 0 of the response, and
 * treats each child there as one row. For every name in DepositAmtPaymentParams it resolves the
 * enum constant of the same name, and setModetData stores the value. Draw_x0020_Date goes through
 * Global.convert, and the two *_x0020_On fields go through Global.dateFormater2.
 */
package com.ixdano.network;

import com.ixdano.model.MSalesSaveTimeRPTTable;
import com.ixdano.utils.Global;

import org.ksoap2.serialization.SoapObject;

public class SalesSaveTimeRPTDataParser {
    /**
     * Row property names in lookup order. They must match the enum constants character for
     * character, including the _x0020_ parts.
     */
    public static String[] DepositAmtPaymentParams = new String[]{
            "SalesID",
            "Draw_x0020_Date",
            "Customer",
            "TicketName",
            "Created_x0020_On",
            "Updated_x0020_On",
            "EnteredBy"
    };

    /**
     * Holds the constant for the field being read. It is reassigned for each name, so it is only
     * meaningful inside parseData.
     */
    private enuMDepositAmountPaymentData enumValue;

    public boolean parseData(Object responce) {
        try {
            MSalesSaveTimeRPTTable model = MSalesSaveTimeRPTTable.getInstance();
            model.getListItems().clear();

            SoapObject mapedResponce = (SoapObject) ((SoapObject) responce).getProperty(1);

            // A result printed as anyType{} has no rows, so the method reports false after the
            // list has already been emptied.
            if (mapedResponce.toString().equals("anyType{}")) {
                return false;
            }

            mapedResponce = (SoapObject) mapedResponce.getProperty(0);

            for (int val = 0; val < mapedResponce.getPropertyCount(); val++) {
                SoapObject obj = (SoapObject) mapedResponce.getProperty(val);
                MSalesSaveTimeRPTTable mData = new MSalesSaveTimeRPTTable();
                for (int i = 0; i < SalesSaveTimeRPTDataParser.DepositAmtPaymentParams.length; i++) {
                    enumValue = SalesSaveTimeRPTDataParser.enuMDepositAmountPaymentData.valueOf(SalesSaveTimeRPTDataParser.DepositAmtPaymentParams[i]);
                    // A field printed as anyType{} is skipped and keeps the model's default, while
                    // a missing field is set to an empty string.
                    if (obj.hasProperty(SalesSaveTimeRPTDataParser.DepositAmtPaymentParams[i])) {
                        if (!obj.getProperty(SalesSaveTimeRPTDataParser.DepositAmtPaymentParams[i]).toString().equals("anyType{}")) {
                            String DataValue = obj.getProperty(SalesSaveTimeRPTDataParser.DepositAmtPaymentParams[i]).toString();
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

    /**
     * Called from parseData once per listed name. A constant added to the enum without a case here
     * would have its value silently dropped.
     */
    void setModetData(enuMDepositAmountPaymentData enumValue, MSalesSaveTimeRPTTable mData, String data) {
        switch (enumValue) {
            case SalesID:
                mData.setSalesID(data);
                break;

            case Draw_x0020_Date:
                // Draw_x0020_Date is stored through Global.convert, and the created and updated
                // times through Global.dateFormater2, so the raw server text is never kept for
                // these three fields.
                mData.setDraw_x0020_Date(Global.convert(data));
                break;

            case Customer:
                mData.setCustomer(data);
                break;

            case TicketName:
                mData.setTicketName(data);
                break;

            case Created_x0020_On:
                mData.setCreated_x0020_On(Global.dateFormater2(data));
                break;

            case Updated_x0020_On:
                mData.setUpdated_x0020_On(Global.dateFormater2(data));
                break;

            case EnteredBy:
                mData.setEnteredBy(data);
                break;
        }
    }

    public enum enuMDepositAmountPaymentData {
        SalesID,
        Draw_x0020_Date,
        Customer,
        TicketName,
        Created_x0020_On,
        Updated_x0020_On,
        EnteredBy
    }
}

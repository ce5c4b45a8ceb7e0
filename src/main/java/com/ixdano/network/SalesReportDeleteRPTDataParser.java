/*
 * Turns a SOAP response into MSalesReportDeleteRPTTable rows kept in that class's shared instance.
 * parseData empties the shared list and takes row elements from property 1 and then property 0 of
 * the response. For each name in DepositAmtPaymentParams it resolves an enum constant and passes
 * the text to setModetData. setModetData sends the date-like fields through Global helpers before
 * storing them. The array and the enum must list identical names, and the enumValue field is
 * overwritten on every field of every row.
 */
package com.ixdano.network;

import com.ixdano.model.MSalesReportDeleteRPTTable;
import com.ixdano.utils.Global;

import org.ksoap2.serialization.SoapObject;

public class SalesReportDeleteRPTDataParser {
    /**
     * Property names looked up on each row. Every entry must match an enum constant name exactly,
     * or valueOf throws and parseData returns false.
     */
    public static String[] DepositAmtPaymentParams = new String[]{
            "Bill",
            "DrawDate",
            "Customer",
            "TicketName",
            "SerialNo",
            "Counts",
            "SalesAmount",
            "Updatedat",
            "Database",
            "CreatedOn",
            "DeletedOn",
            "Databasename"
    };

    private SalesReportDeleteRPTDataParser.enuMDepositAmountPaymentData enumValue;

    /**
     * Stores one field on mData. DrawDate is passed through Global.convert, and Updatedat,
     * CreatedOn and DeletedOn through Global.dateFormater2, so the model holds their converted
     * text rather than the raw server value.
     */
    void setModetData(SalesReportDeleteRPTDataParser.enuMDepositAmountPaymentData enumValue, MSalesReportDeleteRPTTable mData, String data) {
        switch (enumValue) {
            case Bill:
                mData.setBill(data);
                break;

            case DrawDate:
                mData.setDrawDate(Global.convert(data));
                break;

            case Customer:
                mData.setCustomer(data);
                break;

            case TicketName:
                mData.setTicketName(data);
                break;

            case SerialNo:
                mData.setSerialNo(data);
                break;

            case Counts:
                mData.setCounts(data);
                break;

            case SalesAmount:
                mData.setSalesAmount(data);
                break;

            case Updatedat:
                mData.setUpdatedat(Global.dateFormater2(data));
                break;

            case Database:
                mData.setDatabase(data);
                break;

            case CreatedOn:
                mData.setCreatedOn(Global.dateFormater2(data));
                break;

            case DeletedOn:
                mData.setDeletedOn(Global.dateFormater2(data));
                break;

            case Databasename:
                mData.setDatabasename(data);
                break;
        }
    }

    public boolean parseData(Object responce) {
        try {
            MSalesReportDeleteRPTTable model = MSalesReportDeleteRPTTable.getInstance();
            // The list is cleared before any checks, so every failure path leaves it empty or
            // partly filled.
            model.getListItems().clear();

            SoapObject mapedResponce = (SoapObject) ((SoapObject) responce).getProperty(1);

            // The result property prints as anyType{} when it has no content, which is reported as
            // false.
            if (mapedResponce.toString().equals("anyType{}")) {
                return false;
            }

            mapedResponce = (SoapObject) mapedResponce.getProperty(0);

            for (int val = 0; val < mapedResponce.getPropertyCount(); val++) {
                SoapObject obj = (SoapObject) mapedResponce.getProperty(val);
                MSalesReportDeleteRPTTable mData = new MSalesReportDeleteRPTTable();
                for (int i = 0; i < SalesReportDeleteRPTDataParser.DepositAmtPaymentParams.length; i++) {
                    enumValue = SalesReportDeleteRPTDataParser.enuMDepositAmountPaymentData.valueOf(SalesReportDeleteRPTDataParser.DepositAmtPaymentParams[i]);
                    // If the property is present but prints as anyType{}, nothing is set and the
                    // model keeps its default for that field.
                    if (obj.hasProperty(SalesReportDeleteRPTDataParser.DepositAmtPaymentParams[i])) {
                        if (!obj.getProperty(SalesReportDeleteRPTDataParser.DepositAmtPaymentParams[i]).toString().equals("anyType{}")) {
                            String DataValue = obj.getProperty(SalesReportDeleteRPTDataParser.DepositAmtPaymentParams[i]).toString();
                            setModetData(enumValue, mData, DataValue);
                        }
                    } else {
                        // Absent fields are set to an empty string. For the four date fields, that
                        // empty string also goes through the Global converters.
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
     * Constant names double as the SOAP property names through valueOf, so renaming one breaks the
     * lookup for that field.
     */
    public enum enuMDepositAmountPaymentData {
        Bill,
        DrawDate,
        Customer,
        TicketName,
        SerialNo,
        Counts,
        SalesAmount,
        Updatedat,
        Database,
        CreatedOn,
        DeletedOn,
        Databasename
    }

}

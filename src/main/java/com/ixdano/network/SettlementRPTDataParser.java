/*
 * Converts a SOAP response into MSettlementRPTTable rows held by that class's shared instance.
 * parseData clears the shared list, reads the row elements under property 1 and then property 0,
 * and resolves each name in DepositAmtPaymentParams to an enum constant. setModetData then stores
 * the value on the row. salesDate is reformatted by the local convert method, which accepts
 * several date layouts and always emits dd-MM-yyyy or null. The name array and the enum must stay
 * identical in spelling and case.
 */
package com.ixdano.network;

import com.ixdano.model.MSettlementRPTTable;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.ksoap2.serialization.SoapObject;

public class SettlementRPTDataParser {
    /**
     * Row property names, mixed case as sent by the service. Each must equal an enum constant name
     * exactly for valueOf to succeed.
     */
    public static String[] DepositAmtPaymentParams = new String[]{
            "Userloginid",
            "salesDate",
            "username",
            "salesamount",
            "receivedamount",
            "Winningamt",
            "Balance"
    };

    private SettlementRPTDataParser.enuMDepositAmountPaymentData enumValue;

    void setModetData(SettlementRPTDataParser.enuMDepositAmountPaymentData enumValue, MSettlementRPTTable mData, String data) {
        switch (enumValue) {
            case Userloginid:
                mData.setUserloginid(data);
                break;

            case salesDate:
                // salesDate is normalized through convert. When convert cannot parse the value,
                // the model receives null instead of a date string.
                mData.setSalesDate(convert(data));
                break;

            case username:
                mData.setUsername(data);
                break;

            case salesamount:
                mData.setSalesamount(data);
                break;

            case receivedamount:
                mData.setReceivedamount(data);
                break;

            case Winningamt:
                mData.setWinningamt(data);
                break;

            case Balance:
                mData.setBalance(data);
                break;

        }
    }

    public boolean parseData(Object responce) {
        try {
            MSettlementRPTTable model = MSettlementRPTTable.getInstance();
            // Cleared up front, so a false result leaves the list empty or holding only the rows
            // parsed before the failure.
            model.getListItems().clear();

            SoapObject mapedResponce = (SoapObject) ((SoapObject) responce).getProperty(1);

            if (mapedResponce.toString().equals("anyType{}")) {
                return false;
            }

            mapedResponce = (SoapObject) mapedResponce.getProperty(0);

            for (int val = 0; val < mapedResponce.getPropertyCount(); val++) {
                SoapObject obj = (SoapObject) mapedResponce.getProperty(val);
                MSettlementRPTTable mData = new MSettlementRPTTable();
                for (int i = 0; i < SettlementRPTDataParser.DepositAmtPaymentParams.length; i++) {
                    enumValue = SettlementRPTDataParser.enuMDepositAmountPaymentData.valueOf(SettlementRPTDataParser.DepositAmtPaymentParams[i]);
                    // Three cases per field: present with text is stored, present but anyType{} is
                    // skipped so the default stays, and absent is stored as an empty string.
                    if (obj.hasProperty(SettlementRPTDataParser.DepositAmtPaymentParams[i])) {
                        if (!obj.getProperty(SettlementRPTDataParser.DepositAmtPaymentParams[i]).toString().equals("anyType{}")) {
                            String DataValue = obj.getProperty(SettlementRPTDataParser.DepositAmtPaymentParams[i]).toString();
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
     * Reformats a date string into dd-MM-yyyy, choosing the input layout by inspection. If the
     * string contains T, only the part before it is read as yyyy-MM-dd. Otherwise the first
     * dash-separated field picks between yyyy-MM-dd and MM-dd-yyyy.
     */
    public String convert(String date) {
        String finaldate = null;

        SimpleDateFormat outputFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        try {
            // Splitting on T drops the time part, so a value with a time suffix keeps only its
            // date.
            if (date.contains("T")) {
                String abc = date.split("T")[0];
                SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

                Date yourDate = inputFormat.parse(abc);
                finaldate = outputFormat.format(yourDate);
            } else {
                // A leading field above 13 is taken as the year
                int month = Integer.parseInt(date.split("-")[0]);
                // A four-digit leading field is far above 13, so it takes the yyyy-MM-dd branch.
                // Any leading value of 13 or less, for example 05, is read as a month under
                // MM-dd-yyyy.
                if (month > 13) {
                    SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

                    Date yourDate = inputFormat.parse(date);
                    finaldate = outputFormat.format(yourDate);
                } else {

                    SimpleDateFormat inputFormat = new SimpleDateFormat("MM-dd-yyyy", Locale.US);
                    Date yourDate = inputFormat.parse(date);
                    finaldate = outputFormat.format(yourDate);
                }
            }
        } catch (Exception ex) {
            return null;
        }

        return finaldate;
    }

    public enum enuMDepositAmountPaymentData {
        Userloginid,
        salesDate,
        username,
        salesamount,
        receivedamount,
        Winningamt,
        Balance
    }
}

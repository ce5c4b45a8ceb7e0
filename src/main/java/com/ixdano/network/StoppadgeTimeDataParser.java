/*
 * Reads the stopagetime value from a SOAP response into MLotteryMasterReportRPTTable rows kept in
 * that class's shared instance. parseData clears the shared list, walks the children of property 1
 * and then property 0, and builds one row per child. setModetData stores the single field with
 * setStopageDate. The enum has one constant whose name must match the one entry in
 * DepositAmtPaymentParams.
 */
package com.ixdano.network;

import com.ixdano.model.MLotteryMasterReportRPTTable;

import org.ksoap2.serialization.SoapObject;

public class StoppadgeTimeDataParser {
    /**
     * Only one property is read per row, and its spelling must equal the enum constant for valueOf
     * to work.
     */
    public static String[] DepositAmtPaymentParams = new String[]{
            "stopagetime"
    };

    private enuMDepositAmountPaymentData enumValue;

    public boolean parseData(Object responce) {
        try {
            MLotteryMasterReportRPTTable model = MLotteryMasterReportRPTTable.getInstance();
            // The shared list is emptied first, so a false result leaves it empty or partly
            // filled.
            model.getListItems().clear();

            SoapObject mapedResponce = (SoapObject) ((SoapObject) responce).getProperty(1);

            // No rows come back as anyType{}, which is reported as false.
            if (mapedResponce.toString().equals("anyType{}")) {
                return false;
            }

            mapedResponce = (SoapObject) mapedResponce.getProperty(0);

            for (int val = 0; val < mapedResponce.getPropertyCount(); val++) {
                SoapObject obj = (SoapObject) mapedResponce.getProperty(val);
                MLotteryMasterReportRPTTable mData = new MLotteryMasterReportRPTTable();
                for (int i = 0; i < StoppadgeTimeDataParser.DepositAmtPaymentParams.length; i++) {
                    enumValue = StoppadgeTimeDataParser.enuMDepositAmountPaymentData.valueOf(StoppadgeTimeDataParser.DepositAmtPaymentParams[i]);
                    // A present but anyType{} value leaves the row's default, and a missing
                    // property stores an empty string.
                    if (obj.hasProperty(StoppadgeTimeDataParser.DepositAmtPaymentParams[i])) {
                        if (!obj.getProperty(StoppadgeTimeDataParser.DepositAmtPaymentParams[i]).toString().equals("anyType{}")) {
                            String DataValue = obj.getProperty(StoppadgeTimeDataParser.DepositAmtPaymentParams[i]).toString();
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
     * The stopagetime property is stored through setStopageDate, the only setter this parser
     * calls.
     */
    void setModetData(enuMDepositAmountPaymentData enumValue, MLotteryMasterReportRPTTable mData, String data) {
        switch (enumValue) {
            case stopagetime:
                mData.setStopageDate(data);
                break;
        }
    }

    public enum enuMDepositAmountPaymentData {
        stopagetime
    }
}

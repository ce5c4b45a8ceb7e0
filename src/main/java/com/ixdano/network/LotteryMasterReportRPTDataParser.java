/*
 * Builds the shared MLotteryMasterReportRPTTable list from a SOAP dataset response. The list is
 * cleared, then each row of the table inside the response's second property becomes a new model
 * filled from the eight columns in DepositAmtPaymentParams. setModetData routes each column to its
 * setter through the enum constant of the same name. The array, the enum and the switch must
 * therefore list the same names.
 */
package com.ixdano.network;

import com.ixdano.model.MLotteryMasterReportRPTTable;

import org.ksoap2.serialization.SoapObject;

public class LotteryMasterReportRPTDataParser {
    private enuMDepositAmountPaymentData enumValue;
    /**
     * Column names as they appear in each row; the setters run in this order.
     */
    public static String[] DepositAmtPaymentParams = {"TicketName", "TicketLength", "GroupCode", "DrawDate", "DrawTime",
            "StopageDate", "StopageTime", "MaxDate"};

    public boolean parseData(Object responce) {
        try {

            MLotteryMasterReportRPTTable depoNewly = MLotteryMasterReportRPTTable.getInstance();
            depoNewly.getListItems().clear();

            SoapObject dataset = (SoapObject) (responce);
            SoapObject diffgram = (SoapObject) (dataset).getProperty(1);
            String convFactor = diffgram.toString();
            // An empty result table returns false after the list has already been cleared, so the
            // caller's list is empty when false comes back this way.
            if (convFactor.equals("anyType{}")) {
                return false;
            } else {

                SoapObject depoNewlyRow = (SoapObject) diffgram.getProperty(0);
                int totalrows = depoNewlyRow.getPropertyCount();
                for (int i = 0; i < totalrows; i++) {
                    SoapObject itm = (SoapObject) depoNewlyRow.getProperty(i);
                    MLotteryMasterReportRPTTable model = new MLotteryMasterReportRPTTable();
                    for (int c = 0; c < DepositAmtPaymentParams.length; c++) {

                        enumValue = enuMDepositAmountPaymentData.valueOf(DepositAmtPaymentParams[c]);
                        if (itm.hasProperty(DepositAmtPaymentParams[c])) {
                            // A column that is present but empty skips its setter and leaves the
                            // model's default, whereas a missing column is set to "".
                            if (!itm.getProperty(DepositAmtPaymentParams[c]).toString().equals("anyType{}")) {
                                String data = itm.getProperty(DepositAmtPaymentParams[c]).toString();
                                setModetData(enumValue, model, data);
                            }
                        }else {
                            setModetData(enumValue, model, "");
                        }
                    }
                    depoNewly.setListItems(model);
                }
            }
            return true;
        } catch (Exception e) {

            // Exceptions are swallowed and reported only as false. Rows parsed before the failure
            // stay in the list.
            return false;
        }
    }
    void setModetData(enuMDepositAmountPaymentData enuValue, MLotteryMasterReportRPTTable mModel, String data) {
        switch (enuValue) {
            case TicketName:
                mModel.setTicketName(data);
                break;

            case TicketLength:
                mModel.setTicketLength(data);
                break;

            case GroupCode:
                mModel.setGroupCode(data);
                break;

            case DrawDate:
                mModel.setDrawDate(data);
                break;
            case DrawTime:
                mModel.setDrawTime(data);
                break;

            case StopageDate:
                mModel.setStopageDate(data);
                break;

            case StopageTime:
                mModel.setStopageTime(data);
                break;
            case MaxDate:
                mModel.setMaxDate(data);
                break;


        }

    }

    public enum enuMDepositAmountPaymentData {

        TicketName,
        TicketLength,
        GroupCode,
        DrawDate,
        DrawTime,
        StopageDate,
        StopageTime,
        MaxDate,


    }
}

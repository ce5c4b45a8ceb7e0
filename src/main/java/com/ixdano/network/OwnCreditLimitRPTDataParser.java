/*
 * Fills the shared MOwnCreditLimitRPTTable list from a SOAP dataset response, one model per row of
 * the table in the response's second property. For each of the nine names in
 * DepositAmtPaymentParams, the row's value goes to setModetData, which chooses the setter through
 * the enum constant of the same name. The list is cleared first, so a false result still leaves it
 * empty or partly filled.
 */
package com.ixdano.network;

import com.ixdano.model.MOwnCreditLimitRPTTable;

import org.ksoap2.serialization.SoapObject;

public class OwnCreditLimitRPTDataParser {
    private enuMDepositAmountPaymentData enumValue;
    /**
     * The names keep the XML name encoding of the column names, where _x0020_ is a space and
     * _x0025_ a percent sign. They serve as-is both to look up row properties and as enum constant
     * names, so they must match the enum exactly.
     */
    public static String[] DepositAmtPaymentParams = {"UserName", "Credit_x0020_Limit", "Payment_x0020_Limit",
            "Special_x0020_in_x0020__x0025_", "Super_x0020_in_x0020__x0025_", "TicketName", "Amount", "Amount1",
            "LotteryGroup"};

    public boolean parseData(Object responce) {
        try {

            MOwnCreditLimitRPTTable depoNewly = MOwnCreditLimitRPTTable.getInstance();
            depoNewly.getListItems().clear();

            SoapObject dataset = (SoapObject) (responce);
            SoapObject diffgram = (SoapObject) (dataset).getProperty(1);
            String convFactor = diffgram.toString();
            // A response with no table returns false, after the clear above.
            if (convFactor.equals("anyType{}")) {
                return false;
            } else {

                SoapObject depoNewlyRow = (SoapObject) diffgram.getProperty(0);
                int totalrows = depoNewlyRow.getPropertyCount();
                for (int i = 0; i < totalrows; i++) {
                    SoapObject itm = (SoapObject) depoNewlyRow.getProperty(i);
                    MOwnCreditLimitRPTTable model = new MOwnCreditLimitRPTTable();
                    for (int c = 0; c < DepositAmtPaymentParams.length; c++) {

                        enumValue =  enuMDepositAmountPaymentData.valueOf(DepositAmtPaymentParams[c]);
                        if (itm.hasProperty(DepositAmtPaymentParams[c])) {
                            // A column that is present but empty calls no setter; a missing column
                            // sets the field to "".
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

            // Any exception gives false, for example a row that is not a SoapObject.
            return false;
        }
    }
    /**
     * Each of the nine enum constants has a case, so every listed column reaches one setter.
     */
    void setModetData(enuMDepositAmountPaymentData enuValue, MOwnCreditLimitRPTTable mModel, String data) {
        switch (enuValue) {
            case UserName:
                mModel.setUserName(data);
                break;

            case Credit_x0020_Limit:
                mModel.setCredit_x0020_Limit(data);
                break;

            case Payment_x0020_Limit:
                mModel.setPayment_x0020_Limit(data);
                break;

            case Special_x0020_in_x0020__x0025_:
                mModel.setSpecial_x0020_in_x0020__x0025_(data);
                break;
            case Super_x0020_in_x0020__x0025_:
                mModel.setSuper_x0020_in_x0020__x0025_(data);
                break;

            case TicketName:
                mModel.setTicketName(data);
                break;

            case Amount:
                mModel.setAmount(data);
                break;
            case Amount1:
                mModel.setAmount1(data);
                break;

            case LotteryGroup:
                mModel.setLotteryGroup(data);
                break;
        }

    }

    public enum enuMDepositAmountPaymentData {

        UserName,
       Credit_x0020_Limit,
        Payment_x0020_Limit,
        Special_x0020_in_x0020__x0025_,
        Super_x0020_in_x0020__x0025_,
        TicketName,
        Amount,
        Amount1,
        LotteryGroup,


    }
}

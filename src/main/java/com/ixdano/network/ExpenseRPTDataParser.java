/*
 * Loads the rows of an expense report from a SOAP dataset reply into the list of the
 * MExpenseReportRPTTable singleton. parseData clears the list and reads the diffgram at property 1
 * of the reply. For each row of the dataset it fills a new model through setModetData and passes
 * it to setListItems. Every column, including AccountHeadDate, is stored as the text received,
 * with no date conversion. It returns true when the diffgram has content, even with no rows, and
 * false when it is empty or when anything throws.
 */
package com.ixdano.network;

import com.ixdano.model.MExpenseReportRPTTable;

import org.ksoap2.serialization.SoapObject;

public class ExpenseRPTDataParser {
    /**
     * Holds the column being processed. Each column of each row overwrites it.
     */
    private enuMDepositAmountPaymentData enumValue;

    /**
     * These strings and the enum constants must stay identical, Account_x0020_Head included,
     * because valueOf maps one to the other. Renaming only one side makes valueOf throw and the
     * parse return false.
     */
    public static String[] DepositAmtPaymentParams = {

            "AccountHeadDate",
            "AccountHeadId",
            "Account_x0020_Head",
            "Cr",
            "Dr",
            "Customer",
            "Narration",
            "SL"
    };

    public enum enuMDepositAmountPaymentData {
        AccountHeadDate,
        AccountHeadId,
        Account_x0020_Head,
        Cr,
        Dr,
        Customer,
        Narration,
        SL
    }

    public boolean parseData(Object responce) {

        try {
            SoapObject resObj = (SoapObject) responce;

            MExpenseReportRPTTable mData = MExpenseReportRPTTable.getInstance();

            // The list is emptied before reading, so a throw partway through leaves only the rows
            // added so far.
            mData.getListItems().clear();

            SoapObject diffgram = (SoapObject) resObj.getProperty(1);

            if (!diffgram.toString().equals("anyType{}")) {
                SoapObject newDtSet = (SoapObject) diffgram.getProperty(0);

                int propertyCount = newDtSet.getPropertyCount();

                for (int i = 0; i < propertyCount; i++) {
                    String val = "";
                    SoapObject objRow = (SoapObject) newDtSet.getProperty(i);

                    MExpenseReportRPTTable dummyModel = new MExpenseReportRPTTable();

                    for (int j = 0; j < DepositAmtPaymentParams.length; j++) {
                        enumValue = enuMDepositAmountPaymentData.valueOf(DepositAmtPaymentParams[j]);
                        // Absent columns become empty strings, while present columns printing as
                        // anyType{} are skipped and stay unset.
                        if (objRow.hasProperty(DepositAmtPaymentParams[j])) {
                            if (!objRow.getProperty(DepositAmtPaymentParams[j]).toString().equals("anyType{}")) {
                                val = objRow.getProperty(DepositAmtPaymentParams[j]).toString();

                                setModetData(enumValue, dummyModel, val);
                            }

                        } else {
                            setModetData(enumValue, dummyModel, "");
                        }

                    }

                    mData.setListItems(dummyModel);
                }

                return true;
            }
            return false;
        } catch (Exception e) {
            return false;
        }


    }

    /**
     * Passes each value to the setter of the same name. Cr and Dr are kept as strings, unparsed.
     */
    void setModetData(enuMDepositAmountPaymentData field, MExpenseReportRPTTable mData, String data) {

        switch (field) {

            case AccountHeadDate:
                mData.setAccountHeadDate(data);
                break;
            case AccountHeadId:
                mData.setAccountHeadId(data);
                break;
            case Account_x0020_Head:
                mData.setAccount_x0020_Head(data);
                break;
            case Cr:
                mData.setCr(data);
                break;
            case Dr:
                mData.setDr(data);
                break;
            case Customer:
                mData.setCustomer(data);
                break;
            case Narration:
                mData.setNarration(data);
                break;
            case SL:
                mData.setSL(data);
                break;
        }
    }

}

/*
 * Parses a result-structure report from a SOAP response into the shared
 * MResultStructur_EntryRPTTable list, with thirteen text columns per row. The columns cover
 * ticket, group, start and end dates, prize details, stockist, sub-stockist and agent amounts,
 * result date and winning number. parseData clears the list and stops with false on an empty
 * result. Otherwise it creates one entry per table row and copies each column through
 * setModetData. Values are stored as received, with no dates or amounts converted here.
 */
package com.ixdano.network;

import com.ixdano.model.MResultStructur_EntryRPTTable;

import org.ksoap2.serialization.SoapObject;

public class ResultStructure_EntryRPTDataParser {

    /**
     * Column names with spaces arrive with _x0020_ standing for each space, the XML escape for a
     * character not allowed in element names, so the array, the enum and the setters all keep that
     * spelling.
     */
    public static String[] DepositAmtPaymentParams = {"Ticket_x0020_Name", "Group_x0020_Code", "Start_x0020_Date", "End_x0020_Date", "Prize_x0020_Position",
            "Amount", "Prize_x0020_Digit", "Prize_x0020_Count", "Stockist_x0020_Amt", "Sub_x0020_Stockist_x0020_Amt",
            "Agent", "Result_x0020_Date", "Wining_x0020_No"};

    private ResultStructure_EntryRPTDataParser.enuMDepositAmountPaymentData enumValue;

    /**
     * Constants must match the array strings exactly because valueOf is case-sensitive, so
     * Wining_x0020_No cannot be respelled in one place alone.
     */
    public enum enuMDepositAmountPaymentData {
        Ticket_x0020_Name, Group_x0020_Code, Start_x0020_Date, End_x0020_Date, Prize_x0020_Position,
        Amount, Prize_x0020_Digit, Prize_x0020_Count, Stockist_x0020_Amt, Sub_x0020_Stockist_x0020_Amt,
        Agent, Result_x0020_Date, Wining_x0020_No;
    }

    public ResultStructure_EntryRPTDataParser() {
        super();
    }

    public boolean parseData(Object responce) {
        try {
            MResultStructur_EntryRPTTable salesBillList = MResultStructur_EntryRPTTable.getInstance();
            salesBillList.getListItems().clear();
            SoapObject pii = (SoapObject) responce;
            SoapObject pii1 = (SoapObject) pii.getProperty(1);
            // ksoap2 prints a SoapObject with no properties as anyType{}, which is how an empty
            // result set is detected before its first child is fetched.
            if (pii1.toString().equals("anyType{}")) {
                return false;
            }
            SoapObject root = (SoapObject) pii1.getProperty(0);

            for (int i = 0; i < root.getPropertyCount(); i++) {
                SoapObject s_deals = (SoapObject) root.getProperty(i);

                MResultStructur_EntryRPTTable billTableEntry = new MResultStructur_EntryRPTTable();
                for (int k = 0; k < DepositAmtPaymentParams.length; k++) {
                    String data = "";
                    enumValue = ResultStructure_EntryRPTDataParser.enuMDepositAmountPaymentData.valueOf(DepositAmtPaymentParams[k]);
                    // With thirteen columns, a row missing only Agent still gets twelve copied
                    // values plus an empty string for Agent.
                    if (s_deals.hasProperty(DepositAmtPaymentParams[k])) {
                        if (!s_deals.getProperty(DepositAmtPaymentParams[k]).toString().equals("anyType{}")) {
                            data = s_deals.getProperty(DepositAmtPaymentParams[k]).toString();
                            setModetData(enumValue, billTableEntry, data);
                        }
                    } else {
                        setModetData(enumValue, billTableEntry, data);
                    }
                }
                // If the table has no rows, the loop never runs and parseData returns true with an
                // empty list.
                salesBillList.setListItems(billTableEntry);
            }
            return true;
        } catch (Exception Ex) {

            // Returning false here also covers a response whose second property is not a
            // SoapObject.
            return false;
        }
    }

    void setModetData(enuMDepositAmountPaymentData type, MResultStructur_EntryRPTTable mData, String data) {
        switch (type) {
            case Ticket_x0020_Name:
                mData.setTicket_x0020_Name(data);
                break;
            case Group_x0020_Code:
                mData.setGroup_x0020_Code(data);
                break;
            case Start_x0020_Date:
                mData.setStart_x0020_Date(data);
                break;
            case End_x0020_Date:
                mData.setEnd_x0020_Date(data);
                break;
            case Prize_x0020_Position:
                mData.setPrize_x0020_Position(data);
                break;
            case Amount:
                mData.setAmount(data);
                break;
            case Prize_x0020_Digit:
                mData.setPrize_x0020_Digit(data);
                break;
            case Prize_x0020_Count:
                mData.setPrize_x0020_Count(data);
                break;
            case Stockist_x0020_Amt:
                mData.setStockist_x0020_Amt(data);
                break;
            case Sub_x0020_Stockist_x0020_Amt:
                mData.setSub_x0020_Stockist_x0020_Amt(data);
                break;
            case Agent:
                mData.setAgent(data);
                break;
            case Result_x0020_Date:
                mData.setResult_x0020_Date(data);
                break;
            case Wining_x0020_No:
                mData.setWining_x0020_No(data);
                break;
        }
    }
}

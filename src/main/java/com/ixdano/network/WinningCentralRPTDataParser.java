/*
 * Reads central winning report rows from a SOAP response into the shared MWinningCentralRPTTable
 * list. parseData clears the list and takes the data node under the payload at index 1. For every
 * row after the first, it builds a new MWinningCentralRPTTable and routes each of the thirteen
 * columns through setModetData, which stores the text unchanged. A result whose text is anyType{},
 * or any exception, returns false after the clear.
 */
package com.ixdano.network;

import com.ixdano.model.MWinningCentralRPTTable;

import org.ksoap2.serialization.SoapObject;

public class WinningCentralRPTDataParser {

    /**
     * Thirteen names, applied in this order. Each must equal an enum constant exactly, case
     * included, or valueOf throws and parsing returns false.
     */
    public static String[] DepositAmtPaymentParams = {  "DrawDate",
                                                        "Bill",
                                                        "Customer",
                                                        "TicketName",
                                                        "PrizePosition",
                                                        "TicketNo",
                                                        "Counts",
                                                        "PrizeAmount",
                                                        "StockistAmount",
                                                        "AgentAmount",
                                                        "SubStockistAmount",
                                                        "SalesDate",
                                                        "GroupCode"
                                                    };

    /**
     * Holds the constant for the column being read; it is overwritten on every column.
     */
    private enuMDepositAmountPaymentData enumValue;

    public enum enuMDepositAmountPaymentData {
                                                DrawDate,
                                                Bill,
                                                Customer,
                                                TicketName,
                                                PrizePosition,
                                                TicketNo,
                                                Counts,
                                                PrizeAmount,
                                                StockistAmount,
                                                AgentAmount,
                                                SubStockistAmount,
                                                SalesDate,
                                                GroupCode
                                                }

    public boolean parseData(Object responce) {

        try {

            MWinningCentralRPTTable mWinningCentralRPTTable = MWinningCentralRPTTable.getInstance();
            // Cleared before validation, so a false return leaves the list empty or holding only
            // rows added in this call.
            mWinningCentralRPTTable.getListItems().clear();
            // The payload is at index 1, and the text anyType{} marks an empty result.
            SoapObject result = (SoapObject) ((SoapObject) responce).getProperty((0+1)); //Result
            if (result.toString().equals("anyType{}")) {
                return false;
            }
            // Rows are the children of this node. Because the loop below starts at index 1, a node
            // with zero or one child adds nothing and parseData still returns true.
            SoapObject mData = (SoapObject) result.getProperty((0)); //Data

            // rows are read from index 1 onwards; the first row is skipped
            for (int i = 1; i < mData.getPropertyCount(); i++) {
                SoapObject data = (SoapObject) mData.getProperty((i));

                MWinningCentralRPTTable mWinningCentralRPTTable1 = new MWinningCentralRPTTable();

                for (int j = 0; j < DepositAmtPaymentParams.length; j++) {
                    enumValue = enuMDepositAmountPaymentData.valueOf(DepositAmtPaymentParams[j]);
                    // If present with content, the text is stored. If present but anyType{}, no
                    // setter runs. If absent, an empty string is passed.
                    if (data.hasProperty(DepositAmtPaymentParams[j])) {
                        if (!data.getProperty(DepositAmtPaymentParams[j]).toString().equals("anyType{}")) {
                            String value = data.getProperty(DepositAmtPaymentParams[j]).toString();
                            setModetData(enumValue, mWinningCentralRPTTable1, value);
                        }
                    } else {
                        setModetData(enumValue, mWinningCentralRPTTable1, "");
                    }
                }
                // Added only after all thirteen columns have been applied.
                mWinningCentralRPTTable.setListItems(mWinningCentralRPTTable1);
            }
            return true;
        } catch (Exception e) {
            return false;
        }

    }

    /**
     * The case order differs from the array order, but the case is chosen by constant, not
     * position, so that has no effect. Values, the date columns included, are stored as received.
     */
    void setModetData(enuMDepositAmountPaymentData enumDepositAmountPaymentData,MWinningCentralRPTTable mData1, String v) {
        switch (enumDepositAmountPaymentData) {
            case DrawDate: {
               mData1.setDrawDate(v);
            }
            break;
            case Bill: {
               mData1.setBill(v);
            }
            break;
            case TicketName: {
               mData1.setTicketName(v);
            }
            break;
            case PrizePosition: {
               mData1.setPrizePosition(v);
            }
            break;
            case TicketNo: {
               mData1.setTicketNo(v);
            }
            break;
            case Counts: {
               mData1.setCounts(v);
            }
            break;
            case PrizeAmount: {
               mData1.setPrizeAmount(v);
            }
            break;
            case StockistAmount: {
               mData1.setStockistAmount(v);
            }
            break;
            case AgentAmount: {
               mData1.setAgentAmount(v);
            }
            break;
            case SubStockistAmount: {
               mData1.setSubStockistAmount(v);
            }
            break;
            case SalesDate: {
               mData1.setSalesDate(v);
            }
            break;
            case GroupCode: {
               mData1.setGroupCode(v);
            }
            break;
            case Customer: {
               mData1.setCustomer(v);
            }
            break;

        }
    }
}

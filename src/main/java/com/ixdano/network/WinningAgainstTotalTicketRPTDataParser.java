/*
 * Parses winning-against-total-ticket report rows from a SOAP response into the shared
 * MWinningAgainstTotalTicketRPTTable list. parseData clears the list and reads the data node under
 * the payload at index 1. For each row it walks the twelve names in DepositAmtPaymentParams and
 * passes each value to setModetData, which copies it unchanged onto a new row object. convert can
 * rewrite a date string as dd-MM-yyyy, but SalesDate is stored exactly as received. A result whose
 * text is anyType{}, or any exception, returns false after the clear and leaves the list empty or
 * partly filled.
 */
package com.ixdano.network;

import com.ixdano.model.MWinningAgainstTotalTicketRPTTable;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.ksoap2.serialization.SoapObject;

public class WinningAgainstTotalTicketRPTDataParser {

    /**
     * Names are matched to enum constants by exact case, so serialno and SL must keep this
     * spelling. A mismatch makes valueOf throw, and the whole parse returns false.
     */
    public static String[] DepositAmtPaymentParams = {"SalesDate",
                                                       "Grp",
                                                       "TicketName",
                                                       "serialno",
                                                       "Counts",
                                                       "PrizeAmount",
                                                       "PrizePosition",
                                                       "StockistAmount",
                                                       "SubStockistAmount",
                                                       "AgentAmount",
                                                       "SL",
                                                       "LotteryMasterID"
                                                        };

    /**
     * Holds the constant for the column being read; it is overwritten on every column.
     */
    private enuMDepositAmountPaymentData enumValue;

    public enum enuMDepositAmountPaymentData {
                                                SalesDate,
                                                Grp,
                                                TicketName,
                                                serialno,
                                                Counts,
                                                PrizeAmount,
                                                PrizePosition,
                                                StockistAmount,
                                                SubStockistAmount,
                                                AgentAmount,
                                                SL,
                                                LotteryMasterID
                                             }

    public boolean parseData(Object responce) {

        try {

            MWinningAgainstTotalTicketRPTTable mWinningAgainstTotalTicketRPTTable = MWinningAgainstTotalTicketRPTTable.getInstance();
            // Cleared before validation, so callers that read the list after a false return see no
            // rows or only this call's partial rows.
            mWinningAgainstTotalTicketRPTTable.getListItems().clear();
            // The payload is at index 1, and the text anyType{} marks an empty result.
            SoapObject result = (SoapObject) ((SoapObject) responce).getProperty((0+1)); //Result
            if (result.toString().equals("anyType{}")) {
                return false;
            }
            SoapObject mData = (SoapObject) result.getProperty((0)); //Data

            // Each child of the data node is one row. A child that fails the SoapObject cast stops
            // the loop and returns false, and earlier rows are kept.
            for (int i = 0; i < mData.getPropertyCount(); i++) {
                SoapObject data = (SoapObject) mData.getProperty((i));

                MWinningAgainstTotalTicketRPTTable mWinningAgainstTotalTicketRPTTable1 = new MWinningAgainstTotalTicketRPTTable();

                for (int j = 0; j < DepositAmtPaymentParams.length; j++) {
                    enumValue = enuMDepositAmountPaymentData.valueOf(DepositAmtPaymentParams[j]);
                    // If present with content, the text is stored. If present but anyType{}, no
                    // setter runs. If absent, an empty string is passed.
                    if (data.hasProperty(DepositAmtPaymentParams[j])) {
                        if (!data.getProperty(DepositAmtPaymentParams[j]).toString().equals("anyType{}")) {
                            String value = data.getProperty(DepositAmtPaymentParams[j]).toString();
                            setModetData(enumValue, mWinningAgainstTotalTicketRPTTable1, value);
                        }
                    } else {
                        setModetData(enumValue, mWinningAgainstTotalTicketRPTTable1, "");
                    }
                }
                // Added only after all twelve columns have been applied.
                mWinningAgainstTotalTicketRPTTable.setListItems(mWinningAgainstTotalTicketRPTTable1);
            }
            return true;
        } catch (Exception e) {
            return false;
        }

    }

    /**
     * A value containing T is cut before the T and read as yyyy-MM-dd. Otherwise the number before
     * the first dash decides the order: 14 or more is read as a year (yyyy-MM-dd), and 1 to 13 as
     * a month (MM-dd-yyyy). Text with neither T nor a dash always yields null: non-digits fail
     * parseInt, and digits alone fail the dash pattern. Null input and parse errors also return
     * null.
     */
    public String convert(String datetime) {
        SimpleDateFormat output = new SimpleDateFormat("dd-MM-yyyy", Locale.US);

        try {
            if (datetime.contains("T")) {
                String d = datetime.split("T")[0];

                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

                Date formatted = df.parse(d);
                return output.format(formatted);
            } else {
                int seg1 = Integer.parseInt(datetime.split("-")[0]);
                if (seg1 > 13) {
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                    Date formatted = df.parse(datetime);
                    return output.format(formatted);
                } else {
                    SimpleDateFormat df = new SimpleDateFormat("MM-dd-yyyy", Locale.US);
                    Date formatted = df.parse(datetime);
                    return output.format(formatted);
                }
            }
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Copies each value onto the row unchanged. Every constant has a case.
     */
    void setModetData(enuMDepositAmountPaymentData enumDepositAmountPaymentData,MWinningAgainstTotalTicketRPTTable mData1, String v) {
        switch (enumDepositAmountPaymentData) {
            // Stored as received, with no date conversion.
            case SalesDate: {
               mData1.setSalesDate(v);
            }
            break;
            case Grp: {
               mData1.setGrp(v);
            }
            break;
            case TicketName: {
               mData1.setTicketName(v);
            }
            break;
            case serialno: {
               mData1.setSerialno(v);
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
            case PrizePosition: {
               mData1.setPrizePosition(v);
            }
            break;
            case StockistAmount: {
               mData1.setStockistAmount(v);
            }
            break;
            case SubStockistAmount: {
               mData1.setSubStockistAmount(v);
            }
            break;
            case AgentAmount: {
               mData1.setAgentAmount(v);
            }
            break;
            case SL: {
               mData1.setSL(v);
            }
            break;
            case LotteryMasterID: {
               mData1.setLotteryMasterID(v);
            }
            break;
        }
    }
}

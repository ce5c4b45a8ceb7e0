/*
 * Turns a SOAP response into rows of the trial balance admin report and stores them in the shared
 * MTrialBalanceAdminRPTTable instance. parseData clears that shared list and walks each child row
 * of the response's data node. For every name in DepositAmtPaymentParams it looks up the matching
 * enum constant and has setModetData copy the value into a new row object. Only the
 * SalesandPaymentDate column goes through convert, which rewrites it as day-month-year; every
 * other column is stored as raw text. The shared list is cleared before any check, so a failed
 * call leaves it empty or holding only the rows read before the failure.
 */
package com.ixdano.network;

import com.ixdano.model.MTrialBalanceAdminRPTTable;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.ksoap2.serialization.SoapObject;

public class TrialBalanceAdminRPTDataParser {

    /**
     * Column names read from each row, applied in this order. Each entry must spell an
     * enuMDepositAmountPaymentData constant exactly, case included, because parseData resolves it
     * with valueOf. A name with no match throws, and the whole parse then returns false.
     */
    public static String[] DepositAmtPaymentParams = {
                                                        "Customer",
                                                        "SalesandPaymentDate",
                                                        "Salesdate",
                                                        "Opening",
                                                        "Dr",
                                                        "Cr",
                                                        "Balance",
                                                        "Remark",
                                                        "Account_x0020_Head",
                                                        "Advance_x0020_Amount_x0020_Paid"
                                                    };

    /**
     * Holds the constant for the column currently being read; parseData overwrites it on every
     * column and nothing else reads it.
     */
    private enuMDepositAmountPaymentData enumValue;

    /**
     * Has the same ten names as DepositAmtPaymentParams, so that setModetData can switch on a
     * column name.
     */
    public enum enuMDepositAmountPaymentData {
                                                Customer,
                                                SalesandPaymentDate,
                                                Salesdate,
                                                Opening,
                                                Dr,
                                                Cr,
                                                Balance,
                                                Remark,
                                                Account_x0020_Head,
                                                Advance_x0020_Amount_x0020_Paid
                                                }

    public boolean parseData(Object responce) {

        try {

            MTrialBalanceAdminRPTTable mTrialBalanceAdminRPTTable = MTrialBalanceAdminRPTTable.getInstance();
            // This runs before the response is checked. The early return and any caught exception
            // below therefore leave the list empty or holding only rows added during this call.
            mTrialBalanceAdminRPTTable.getListItems().clear();
            // The payload sits at index 1 of the response. A result whose text is anyType{} counts
            // as empty and yields false.
            SoapObject result = (SoapObject) ((SoapObject) responce).getProperty((0+1)); //Result
            if (result.toString().equals("anyType{}")) {
                return false;
            }
            SoapObject mData = (SoapObject) result.getProperty((0)); //Data

            // Each child of the data node is one report row. A child that fails the SoapObject
            // cast ends the parse with false, and rows already added are kept.
            for (int i = 0; i < mData.getPropertyCount(); i++) {
                SoapObject data = (SoapObject) mData.getProperty((i));

                MTrialBalanceAdminRPTTable mTrialBalanceAdminRPTTable1 = new MTrialBalanceAdminRPTTable();

                for (int j = 0; j < DepositAmtPaymentParams.length; j++) {
                    enumValue = enuMDepositAmountPaymentData.valueOf(DepositAmtPaymentParams[j]);
                    // Each column has three outcomes. If present with content, its text is stored.
                    // If present but anyType{}, no setter is called and the row keeps its default
                    // for that field. If absent, an empty string is passed.
                    if (data.hasProperty(DepositAmtPaymentParams[j])) {
                        if (!data.getProperty(DepositAmtPaymentParams[j]).toString().equals("anyType{}")) {
                            String value = data.getProperty(DepositAmtPaymentParams[j]).toString();
                            setModetData(enumValue, mTrialBalanceAdminRPTTable1, value);
                        }
                    } else {
                        setModetData(enumValue, mTrialBalanceAdminRPTTable1, "");
                    }
                }
                // The row is handed to the shared table only after all ten columns are applied.
                mTrialBalanceAdminRPTTable.setListItems(mTrialBalanceAdminRPTTable1);
            }
            return true;
        } catch (Exception e) {
            return false;
        }

    }

    /**
     * Rewrites a date as dd-MM-yyyy. Text containing T keeps only the part before the T and reads
     * it as yyyy-MM-dd. Otherwise the number before the first dash picks the order: 14 or more is
     * read as a year (yyyy-MM-dd), and 13 or less as a month (MM-dd-yyyy). Null, empty or
     * unparseable input returns null; an empty string already fails in parseInt.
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

    void setModetData(enuMDepositAmountPaymentData enumDepositAmountPaymentData,MTrialBalanceAdminRPTTable mData1, String v) {
        switch (enumDepositAmountPaymentData) {
            case Customer: {
               mData1.setCustomer(v);
            }
            break;
            case SalesandPaymentDate: {
               // This is the only column that is reformatted. When it is absent, parseData passes
               // an empty string, and convert turns that into null.
               mData1.setSalesandPaymentDate(convert(v));
            }
            break;
            case Salesdate: {
               mData1.setSalesdate(v);
            }
            break;
            case Opening: {
               mData1.setOpening(v);
            }
            break;
            case Dr: {
               mData1.setDr(v);
            }
            break;
            case Cr: {
               mData1.setCr(v);
            }
            break;
            case Balance: {
               mData1.setBalance(v);
            }
            break;
            case Remark: {
               mData1.setRemark(v);
            }
            break;
            case Account_x0020_Head: {
               mData1.setAccount_x0020_Head(v);
            }
            break;
            case Advance_x0020_Amount_x0020_Paid: {
               mData1.setAdvance_x0020_Amount_x0020_Paid(v);
            }
            break;
        }
    }
}

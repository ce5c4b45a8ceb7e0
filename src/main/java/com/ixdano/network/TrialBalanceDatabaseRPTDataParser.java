/*
 * Reads the trial balance database report from a SOAP response into the shared
 * MTrialBalanceDatabaseRPTTable list, one new row object per child of the data node. Some columns
 * can arrive under two names: Customer and customer both feed the customer field, and SalesDate
 * and DrawDate both feed a single date field. dateFormater rewrites that date field from a
 * yyyy-MM-ddTHH:mm:ss timestamp to dd/MM/yyyy. Empty values for these paired columns are ignored,
 * so an absent name never overwrites the one that was present. The list is cleared at the start,
 * so a failed call leaves it empty or partly filled.
 */
package com.ixdano.network;

import com.ixdano.model.MTrialBalanceDatabaseRPTTable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.ksoap2.serialization.SoapObject;

public class TrialBalanceDatabaseRPTDataParser {

    /**
     * Both spellings of the customer column and both date columns are listed. Within each pair the
     * later entry is applied last, so when a row holds both with content, customer wins over
     * Customer and DrawDate over SalesDate. Every entry must match an enum constant exactly, case
     * included, or valueOf throws and the parse returns false.
     */
    public static String[] DepositAmtPaymentParams = {
                                                        "Customer",
                                                        "customer",
                                                        "SalesDate",
                                                        "DrawDate",
                                                        "Opening",
                                                        "Dr",
                                                        "Cr",
                                                        "Balance",
                                                        "Remark",
                                                        "Advance_x0020_Amount_x0020_Paid"
                                                    };

    /**
     * Holds the constant for the column being read; it is overwritten on every column and read
     * only inside parseData.
     */
    private enuMDepositAmountPaymentData enumValue;

    public enum enuMDepositAmountPaymentData {
                                                Customer,
                                                customer,
                                                SalesDate,
                                                DrawDate,

                                                Opening,
                                                Dr,
                                                Cr,
                                                Balance,
                                                Remark,
                                                Advance_x0020_Amount_x0020_Paid


                                                }

    public boolean parseData(Object responce) {

        try {

            MTrialBalanceDatabaseRPTTable mTrialBalanceDatabaseRPTTable = MTrialBalanceDatabaseRPTTable.getInstance();
            // Cleared before validation, so a false return leaves the list empty or holding only
            // rows added in this call.
            mTrialBalanceDatabaseRPTTable.getListItems().clear();
            // Index 1 of the response holds the payload. A result whose text is anyType{} counts
            // as empty and yields false.
            SoapObject result = (SoapObject) ((SoapObject) responce).getProperty((0+1)); //Result
            if (result.toString().equals("anyType{}")) {
                return false;
            }
            SoapObject mData = (SoapObject) result.getProperty((0)); //Data

            for (int i = 0; i < mData.getPropertyCount(); i++) {
                SoapObject data = (SoapObject) mData.getProperty((i));

                MTrialBalanceDatabaseRPTTable mTrialBalanceDatabaseRPTTable1 = new MTrialBalanceDatabaseRPTTable();

                for (int j = 0; j < DepositAmtPaymentParams.length; j++) {
                    enumValue = enuMDepositAmountPaymentData.valueOf(DepositAmtPaymentParams[j]);
                    // A column that is present but anyType{} calls no setter. An absent column
                    // passes an empty string, which the paired cases skip and the other cases
                    // store.
                    if (data.hasProperty(DepositAmtPaymentParams[j])) {
                        if (!data.getProperty(DepositAmtPaymentParams[j]).toString().equals("anyType{}")) {
                            String value = data.getProperty(DepositAmtPaymentParams[j]).toString();
                            setModetData(enumValue, mTrialBalanceDatabaseRPTTable1, value);
                        }
                    } else {
                        setModetData(enumValue, mTrialBalanceDatabaseRPTTable1, "");
                    }
                }
                // The row is added only after every listed column has been applied to it.
                mTrialBalanceDatabaseRPTTable.setListItems(mTrialBalanceDatabaseRPTTable1);
            }
            return true;
        } catch (Exception e) {
            return false;
        }

    }

    /**
     * Rewrites a date as dd-MM-yyyy and adds one extra branch: text with neither T nor a dash is
     * returned unchanged. With a dash, a first segment above 13 is read as the year (yyyy-MM-dd);
     * otherwise it is read as the month (MM-dd-yyyy). Parse failures and null input return null.
     */
    public String convert(String datetime) {
        SimpleDateFormat output = new SimpleDateFormat("dd-MM-yyyy", Locale.US);

        try {
            if (datetime.contains("T")) {
                String d = datetime.split("T")[0];

                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

                Date formatted = df.parse(d);
                return output.format(formatted);
            } else if(datetime.contains("-")){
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
             else
             {
                 return datetime;
             }
        } catch (Exception e) {
            return null;
        }
    }

    void setModetData(enuMDepositAmountPaymentData enumDepositAmountPaymentData,MTrialBalanceDatabaseRPTTable mData1, String v) {
        switch (enumDepositAmountPaymentData) {
            case Customer:
            // The two spellings share one case through fall-through. The isEmpty check stops an
            // absent column, which arrives as an empty string, from overwriting a value set by the
            // other spelling.
            case customer:
            {
                if(!v.isEmpty()) {
                    mData1.setCustomer(v);
                }
            }
            break;
            case SalesDate:
            // Both date columns go through dateFormater, so the stored date uses slashes
            // (dd/MM/yyyy) rather than dashes.
            case DrawDate:
            {
                if(!v.isEmpty()) {
                    mData1.setDate(dateFormater(v));
                }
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

            case Advance_x0020_Amount_x0020_Paid: {
                mData1.setAdvance_x0020_Amount_x0020_Paid(v);
            }
            break;
        }
    }

    /**
     * Reads yyyy-MM-ddTHH:mm:ss and writes dd/MM/yyyy. DateFormat.parse stops after the seconds
     * and ignores any trailing text. Input that does not match, such as a date with no time part,
     * is logged and returned unchanged, so the stored field may end up in either format.
     */
    String dateFormater(String dt)
    {
        SimpleDateFormat simpleDateFormat =
                new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        SimpleDateFormat sd=new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        try {
            dt =sd.format(simpleDateFormat.parse(dt));
        } catch (ParseException e) {
            e.printStackTrace();
        }
return dt;
    }
}

/*
 * Turns a SOAP dataset reply into MExpenseHead rows held by the MExpenseHead singleton. parseData
 * clears the singleton's bank list and reads the first table of the diffgram. For each row it runs
 * every name in DepositAmtPaymentParams through the enum constant of the same name and
 * setModetData, filling a fresh MExpenseHead that is then passed to setBankList. The
 * AccountHeadDate field goes through convert, which rewrites server dates as dd-MM-yyyy. The
 * result is false on an empty dataset or any exception, true otherwise.
 */
package com.ixdano.network;

import com.ixdano.model.MExpenseHead;

import java.text.SimpleDateFormat;

import org.ksoap2.serialization.SoapObject;
import java.util.Locale;

public class AccountHeadDataParser {

    /**
     * Field names read from each row, in this order. Each must also be a constant of
     * enuMDepositAmountPaymentData, because parseData looks it up with valueOf, and an unknown
     * name would throw and end the parse with false.
     */
    public static String[] DepositAmtPaymentParams = {"Description", "AccountHeadID", "AccountHeadDate", "Amount", "Narration", "AccountHeadEntryID"};
    private enuMDepositAmountPaymentData enumValue;

    /**
     * Rows passed to the singleton before an exception stay there, because the list is cleared
     * only once, at the start.
     */
    public boolean parseData(Object responce) {

        try {

            MExpenseHead mData = MExpenseHead.getInstance();
            mData.getBankList().clear();

            // A reply that is not a SoapObject, such as a plain placeholder string, fails this
            // cast and the method returns false.
            SoapObject diffGram = (SoapObject) responce;
            SoapObject newDataSet = (SoapObject) diffGram.getProperty(1);

            // An empty dataset prints as anyType{}, meaning no rows came back. The bank list is
            // left cleared.
            if (newDataSet.toString().equals("anyType{}")) {
                return false;
            }

            SoapObject customerResult = (SoapObject) newDataSet.getProperty(0);

            for (int i = 0; i < customerResult.getPropertyCount(); i++) {

                SoapObject jobj = (SoapObject) customerResult.getProperty(i);
                MExpenseHead tmpMData = new MExpenseHead();

                for (int j = 0; j < DepositAmtPaymentParams.length; j++) {
                    enumValue = enuMDepositAmountPaymentData.valueOf(DepositAmtPaymentParams[j]);

                    // A field missing from the row is still passed on, as an empty string. A
                    // present but nil field (anyType{}) is skipped, so the model keeps whatever it
                    // already held for that field.
                    if (jobj.hasProperty(DepositAmtPaymentParams[j])) {

                        if (!jobj.getProperty(DepositAmtPaymentParams[j]).toString().equals("anyType{}")) {
                            String data = jobj.getProperty(DepositAmtPaymentParams[j]).toString();
                            setModetData(enumValue, tmpMData, data);
                        }

                    } else {
                        setModetData(enumValue, tmpMData, "");
                    }
                }

                mData.setBankList(tmpMData);
            }

        } catch (Exception ex) {
            return false;
        }

        return true;

    }

    /**
     * Returns null when the input cannot be parsed, including an empty string. For "", there is no
     * T, the split gives one empty part, and Integer.parseInt throws into the catch.
     */
    public String convert(String dateval) {

        SimpleDateFormat fromUs = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

        SimpleDateFormat myFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.US);

        try {

            // Timestamps of the form yyyy-MM-ddThh:mm:ss keep only the part before T, which is
            // read as yyyy-MM-dd and written back as dd-MM-yyyy.
            if (dateval.contains("T")) {
                String pref[] = dateval.split("T");

                String prefix = pref[0];

                String output = myFormat.format(fromUs.parse(prefix));
                return output;
            } else {

                String pref[] = dateval.split("-");
                String prefix = pref[0];
                int month = Integer.parseInt(prefix);

                // A leading part above 13 can only be a year
                if (month > 13) {

                    return myFormat.format(fromUs.parse(dateval));
                } else {

                    // A leading part of 13 or less, such as 05, is taken as a month, so the whole
                    // string is read as MM-dd-yyyy.
                    SimpleDateFormat fromUs1 = new SimpleDateFormat("MM-dd-yyyy", Locale.US);
                    return myFormat.format(fromUs1.parse(dateval));
                }

            }
        } catch (Exception ex) {
        }
        return null;
    }

    void setModetData(enuMDepositAmountPaymentData enmMode, MExpenseHead mData, String data) {
        switch (enmMode) {

            case Description:
                mData.setDescription(data);
                break;

            case AccountHeadID:
                mData.setAccountHeadID(data);
                break;

            // A missing date column arrives here as "" and convert turns it into null.
            case AccountHeadDate:
                mData.setAccountHeadDate(convert(data));
                break;

            case Amount:
                mData.setAmount(data);
                break;

            case Narration:
                mData.setNarration(data);
                break;

            case AccountHeadEntryID:
                mData.setAccountHeadEntryID(data);
                break;
        }
    }

    public enum enuMDepositAmountPaymentData {
        Description, AccountHeadID, AccountHeadDate, Amount, Narration, AccountHeadEntryID
    }
}

/*
 * Builds MQuotaReportTicketwiseRPTTable rows from a SOAP result set and stores them in the shared
 * instance from getInstance(). parseData clears the shared list, walks every row, and resolves
 * each name in DepositAmtPaymentParams to an enum constant. setModetData then stores each value
 * through the matching setter. The sales date is first passed through convert, which accepts
 * several date layouts and always produces dd-MM-yyyy or null. Any exception, or an empty
 * anyType{} result set, makes parseData return false silently.
 */
package com.ixdano.network;

import com.ixdano.model.MQuotaReportTicketwiseRPTTable;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.ksoap2.serialization.SoapObject;

public class QuotaReportTicketwiseRPTDataParser
{
    /**
     * Holds the constant for the column being processed and is reassigned for every column.
     */
    private enuMDepositAmountPaymentData enumValue;
    public enum enuMDepositAmountPaymentData
    {
        SalesDate, Customer, Grp, TicketName, SerialNo, Counts
    }

    static public String[] DepositAmtPaymentParams =
    {
        "SalesDate",  "Customer", "Grp","TicketName", "SerialNo", "Counts"
    };

    public boolean parseData( Object responce)
    {
        try
        {
            MQuotaReportTicketwiseRPTTable mData = MQuotaReportTicketwiseRPTTable.getInstance();

            List<MQuotaReportTicketwiseRPTTable> mList = mData.getListItems();
            mList.clear();
            // Rows are taken from the first child of the response's second property.
            SoapObject resultsSet = (SoapObject) ((SoapObject) responce).getProperty(1);
            if (resultsSet.toString().equals("anyType{}"))
            {

                return false;
            }

            SoapObject resultSet = (SoapObject) resultsSet.getProperty(0);

            for (int i = 0; i < resultSet.getPropertyCount(); i++)
            {
                SoapObject oneKiArray = (SoapObject) resultSet.getProperty(i);
                MQuotaReportTicketwiseRPTTable mPayment = new MQuotaReportTicketwiseRPTTable();
                for (int j = 0; j < DepositAmtPaymentParams.length; j++)
                {
                    enumValue = enuMDepositAmountPaymentData.valueOf(DepositAmtPaymentParams[j]);
                    if (oneKiArray.hasProperty(DepositAmtPaymentParams[j]))
                    {
                        // A column printing as anyType{} calls no setter, while a column absent
                        // from the row gets an empty string.
                        if (!oneKiArray.getProperty(DepositAmtPaymentParams[j]).toString().equals("anyType{}"))
                        {
                            String nvalue = oneKiArray.getProperty(DepositAmtPaymentParams[j]).toString();

                            setModetData(enumValue, mPayment, nvalue);
                        }
                    }
                    else
                    {
                        setModetData(enumValue, mPayment, "");
                    }
                }
                mData.setListItems(mPayment);
            }
            return true;
        }
        catch (Exception e)
        {
        }
        return false;

    }

    /**
     * Returns null on any failure rather than throwing, so callers receive either dd-MM-yyyy text
     * or null.
     */
    public String convert(String inputDate)
    {

        SimpleDateFormat outputFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.US);

        SimpleDateFormat inputFormat1 = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        SimpleDateFormat inputFormat2 = new SimpleDateFormat("MM-dd-yyyy", Locale.US);

        /* A first field above 13 is read as yyyy-MM-dd, otherwise as MM-dd-yyyy; output is dd-MM-yyyy */

        String outputText = null;
        try
        {
            // For a timestamp, only the text before the first T is kept, and it is read as
            // yyyy-MM-dd, so the time part is discarded.
            if(inputDate.contains("T"))
            {
                String[] str = inputDate.split("T");
                inputDate = str[0];
                Date date = inputFormat1.parse(inputDate);
                outputText = outputFormat.format(date);
            }
            else
            {
                // The first dash-separated field decides the layout. For an empty string the field
                // is empty, parseInt throws NumberFormatException, and convert returns null.
                String token = inputDate.split("-")[0];
                int first = Integer.parseInt(token);
                // For example, a four-digit year as the first field is always above 13 and takes
                // the yyyy-MM-dd path, while a first field of 5 takes the MM-dd-yyyy path.
                if (first > 13)
                {
                    Date date = inputFormat1.parse(inputDate);
                    outputText = outputFormat.format(date);
                }
                else
                {
                    Date date = inputFormat2.parse(inputDate);
                    outputText = outputFormat.format(date);
                }
            }
        }
        catch (Exception e)
        {
        }
        return outputText;
    }




    void setModetData(enuMDepositAmountPaymentData enumValue, MQuotaReportTicketwiseRPTTable mData, String nvalue)
    {
        switch (enumValue)
        {
            case SalesDate:
            {
                // The sales date is normalised by convert, so a missing column, which arrives as
                // an empty string, is stored as null.
                mData.setSalesDate(convert(nvalue));
                break;
            }
            case Customer:
            {
                mData.setCustomer(nvalue);
                break;
            }
            case Grp:
            {
                mData.setGrp(nvalue);
                break;
            }
            case TicketName:
            {
                mData.setTicketName(nvalue);
                break;
            }
            case SerialNo:
            {
                mData.setSerialNo(nvalue);
                break;
            }
            case Counts:
            {
                mData.setCounts(nvalue);
                break;
            }

        }
    }
}

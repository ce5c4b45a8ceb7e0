/*
 * Builds MQuickViewCustomerData entries from a SOAP result set and stores them in the shared
 * instance from getInstance(). parseData clears the shared payment list and adds a blank object to
 * it. It then walks every row, resolving each name in DepositAmtPaymentParams to an enum constant,
 * and setModetData copies the text into the matching setter. Any exception, or an empty anyType{}
 * result set, makes parseData return false.
 */
package com.ixdano.network;

import com.ixdano.model.MQuickViewCustomerData;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.ksoap2.serialization.SoapObject;

public class QuickViewCustomerDataParser
{
    /**
     * Holds the constant for the column being processed and is reassigned for each column.
     */
    private enuMDepositAmountCustomerData enumValue;
    public enum enuMDepositAmountCustomerData
    {
        /**
         * The constant names, including lowercase userloginid, must match the element names
         * exactly, because the same strings drive valueOf and hasProperty.
         */
        userloginid,UserName,TypeOfLoginID,Description
    }

    static public String[] DepositAmtPaymentParams =
    {
        "userloginid",  "UserName","TypeOfLoginID", "Description"
    };

    public boolean parseData( Object responce)
    {
        try
        {
            // This blank object is given to setPaymentList right after the clear and before the
            // empty-result check, so it is handed over before any parsed row, even when the
            // response holds no rows.
            MQuickViewCustomerData paymentobj = new MQuickViewCustomerData();
            MQuickViewCustomerData mData = MQuickViewCustomerData.getInstance();

            List<MQuickViewCustomerData> mList = mData.getPaymentList();
            mList.clear();
            mData.setPaymentList(paymentobj);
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
                MQuickViewCustomerData mPayment = new MQuickViewCustomerData();
                for (int j = 0; j < DepositAmtPaymentParams.length; j++)
                {
                    enumValue = enuMDepositAmountCustomerData.valueOf(DepositAmtPaymentParams[j]);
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
                // Each row is added only after all four columns have been processed.
                mData.setPaymentList(mPayment);
            }
            return true;
        }
        catch (Exception e)
        {
        }
        return false;

    }



    String dateFormater(String input)
    {

        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        String outputText = null;
        try
        {
            Date date = inputFormat.parse(input +"-2016");
            outputText = outputFormat.format(date);
        }
        catch (ParseException e)
        {
            e.printStackTrace();
        }
        return outputText;
    }

    /**
     * Maps the constant for one column to its setter and stores the text unchanged.
     */
    void setModetData(enuMDepositAmountCustomerData enumValue, MQuickViewCustomerData mData, String nvalue)
    {
        switch (enumValue)
        {
            case userloginid:
            {
                mData.setUserloginid(nvalue);
                break;
            }

            case UserName:
            {
                mData.setUserName(nvalue);
                break;
            }
            case TypeOfLoginID:
            {
                mData.setTypeOfLoginID(nvalue);
                break;
            }
            case Description:
            {
                mData.setDescription(nvalue);
                break;
            }

        }
    }
}

/*
 * Builds MQuickViewRPTTable rows from a SOAP result set and stores them in the shared instance
 * from getInstance(). parseData walks every row and resolves each name in DepositAmtPaymentParams
 * to an enum constant. setModetData then stores the text through the matching setter. Values are
 * stored as received, with no number or date conversion. Unlike parsers that swallow errors, a
 * failure here is printed.
 */
package com.ixdano.network;

import com.ixdano.model.MQuickViewRPTTable;

import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class QuickViewRPTDataParser
{
    /**
     * Holds the constant for the column being processed and is reassigned for every column.
     */
    private enuMDepositAmountPaymentData enumValue;
    public enum enuMDepositAmountPaymentData
    {
        /**
         * These constants must be kept exactly as the element names appear, including the _x0020_
         * sequences, because the same strings are used for valueOf and hasProperty.
         */
        TypeOfLoginID,Customer,Description,Daily_x0020_Credit_x0020_Limit,PaymentLimit,Trail_x0020_Balance,SalesAmount,Advacne_x0020_Amount_x0020_Paid,Super,Special
    }

    static public String[] DepositAmtPaymentParams =
    {
        "TypeOfLoginID",  "Customer","Description","Daily_x0020_Credit_x0020_Limit", "PaymentLimit", "Trail_x0020_Balance", "SalesAmount", "Advacne_x0020_Amount_x0020_Paid", "Super", "Special"
    };


    /**
     * Returns true after all rows are read. Any exception is printed, empties the list and returns false.
     */
    public boolean parseData(Object responce)
    {
        try
        {
            MQuickViewRPTTable mData = MQuickViewRPTTable.getInstance();

            List<MQuickViewRPTTable> mList = mData.getListItems();
            // The list is cleared before parsing, and cleared again if parsing fails.
            mList.clear();
            // Rows are read from the first child of the response's second property. Another shape
            // throws, and the catch empties the list.
            SoapObject resultsSet = (SoapObject) ((SoapObject) responce).getProperty(1);
            if (resultsSet.toString().equals("anyType{}"))
            {

                // An empty anyType{} result set returns false without printing anything; the list
                // is already empty at this point.
                return false;
            }

            SoapObject resultSet = (SoapObject) resultsSet.getProperty(0);

            // Starts at 0, so every child of the result set becomes a row.
            for (int i = 0; i < resultSet.getPropertyCount(); i++)
            {
                SoapObject oneKiArray = (SoapObject) resultSet.getProperty(i);
                MQuickViewRPTTable mPayment = new MQuickViewRPTTable();
                for (int j = 0; j < DepositAmtPaymentParams.length; j++)
                {
                    enumValue = enuMDepositAmountPaymentData.valueOf(DepositAmtPaymentParams[j]);
                    if (oneKiArray.hasProperty(DepositAmtPaymentParams[j]))
                    {
                        // A column printing as anyType{} calls no setter, so that field keeps its
                        // default.
                        if (!oneKiArray.getProperty(DepositAmtPaymentParams[j]).toString().equals("anyType{}"))
                        {
                            String nvalue = oneKiArray.getProperty(DepositAmtPaymentParams[j]).toString();

                            setModetData(enumValue, mPayment, nvalue);
                        }
                    }
                    else
                    {
                        // A column missing from the row is stored as an empty string.
                        setModetData(enumValue, mPayment, "");
                    }
                }
                mData.setListItems(mPayment);
            }
            return true;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            MQuickViewRPTTable.getInstance().getListItems().clear();
        }
        return false;

    }

    /**
     * Maps each column constant to its setter and stores the text unchanged.
     */
    void setModetData(enuMDepositAmountPaymentData enumValue, MQuickViewRPTTable mData, String nvalue)
    {
        switch (enumValue)
        {
            case TypeOfLoginID:
            {
                mData.setTypeOfLoginID(nvalue);
                break;
            }
            case Customer:
            {
                mData.setCustomer(nvalue);
                break;
            }
            case Description:
            {
                mData.setDescription(nvalue);
                break;
            }
            case Daily_x0020_Credit_x0020_Limit:
            {
                mData.setDaily_x0020_Credit_x0020_Limit(nvalue);
                break;
            }
            case PaymentLimit:
            {
                mData.setPaymentLimit(nvalue);
                break;
            }
            case Trail_x0020_Balance:
            {
                mData.setTrail_x0020_Balance(nvalue);
                break;
            }
            case SalesAmount:
            {
                mData.setSalesAmount(nvalue);
                break;
            }
            case Advacne_x0020_Amount_x0020_Paid:
            {
                mData.setAdvacne_x0020_Amount_x0020_Paid(nvalue);
                break;
            }
            case Super:
            {
                mData.setSuper(nvalue);
                break;
            }
            case Special:
            {
                mData.setSpecial(nvalue);
                break;
            }

        }
    }
}

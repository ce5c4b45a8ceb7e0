/*
 * Builds MPaymentSalesRPTTable rows from a SOAP result set and stores them in the shared instance
 * from getInstance(). parseData clears the shared list and walks every row. For each name in
 * DepositAmtPaymentParams it resolves an enum constant, and setModetData passes the text to the
 * matching setter. Every value is stored exactly as received, with no date or number conversion.
 * The array and the enum must stay in step, because valueOf is called with each array entry.
 */
package com.ixdano.network;

import com.ixdano.model.MPaymentSalesRPTTable;

import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class PaymentSalesRPTDataParser
{
    /**
     * Holds the constant for the column being processed; it is reassigned for each column of each
     * row.
     */
    private enuMDepositAmountPaymentData enumValue;
    public enum enuMDepositAmountPaymentData
    {
        SalesID, Column1, GroupCode, UserName, DrawDate, TicketName, SerialNo, Count, SalesAmount
    }

    static public String[] DepositAmtPaymentParams =
    {
        "SalesID",  "Column1", "GroupCode","UserName", "DrawDate", "TicketName", "SerialNo", "Count", "SalesAmount"
    };


    /**
     * Returns true after all rows are read. Returns false for an empty anyType{} result set or for
     * any exception, which is swallowed silently.
     */
    public boolean parseData( Object responce)
    {
        try
        {
            MPaymentSalesRPTTable mData = MPaymentSalesRPTTable.getInstance();

            List<MPaymentSalesRPTTable> mList = mData.getListItems();
            mList.clear();
            // Rows are taken from the first child of the response's second property. Any other
            // shape throws, and the method returns false.
            SoapObject resultsSet = (SoapObject) ((SoapObject) responce).getProperty(1);
            if (resultsSet.toString().equals("anyType{}"))
            {

                return false;
            }

            SoapObject resultSet = (SoapObject) resultsSet.getProperty(0);

            // Starts at 0, so every child of the result set becomes a row.
            for (int i = 0; i < resultSet.getPropertyCount(); i++)
            {
                SoapObject oneKiArray = (SoapObject) resultSet.getProperty(i);
                MPaymentSalesRPTTable mPayment = new MPaymentSalesRPTTable();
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
                // The row is handed over only after every column has been processed.
                mData.setListItems(mPayment);
            }
            return true;
        }
        catch (Exception e)
        {
        }
        return false;

    }

    void setModetData(enuMDepositAmountPaymentData enumValue, MPaymentSalesRPTTable mData, String nvalue)
    {
        switch (enumValue)
        {
            case SalesID:
            {
                mData.setSalesID(nvalue);
                break;
            }
            case Column1:
            {
                mData.setColumn1(nvalue);
                break;
            }
            case GroupCode:
            {
                mData.setGroupCode(nvalue);
                break;
            }
            case UserName:
            {
                mData.setUserName(nvalue);
                break;
            }
            case DrawDate:
            {
                // Unlike other fields elsewhere, the draw date is stored as the raw service text
                // and is not reformatted.
                mData.setDrawDate(nvalue);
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
            case Count:
            {
                mData.setCount(nvalue);
                break;
            }
            case SalesAmount:
            {
                mData.setSalesAmount(nvalue);
                break;
            }

        }
    }
}

/*
 * Builds MPaymentWinningRPTTable rows from a SOAP result set and stores them in the shared
 * instance from getInstance(). parseData clears the shared list, then walks the result-set
 * children from index 1. For each name in DepositAmtPaymentParams it resolves an enum constant,
 * and setModetData forwards the text to the matching setter. Values are stored as received, with
 * no conversion. Any exception, or an empty anyType{} result set, makes parseData return false.
 */
package com.ixdano.network;

import com.ixdano.model.MPaymentWinningRPTTable;

import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class PaymentWinningRPTDataParser
{
    /**
     * Holds the constant for the column being processed; it is reassigned for every column.
     */
    private enuMDepositAmountPaymentData enumValue;
    public enum enuMDepositAmountPaymentData
    {
        DrawDate,Bill,Customer,TicketName,PrizePosition,TicketNo,Counts,PrizeAmount,StockistAmount,AgentAmount,SubStockistAmount,SalesDate,GroupCode
    }

    /**
     * Must list the same names as the enum, because each entry goes through valueOf. A name with
     * no constant throws, and the parse returns false.
     */
    static public String[] DepositAmtPaymentParams =
    {
        "DrawDate","Bill","Customer","TicketName","PrizePosition","TicketNo","Counts","PrizeAmount","StockistAmount","AgentAmount","SubStockistAmount","SalesDate","GroupCode"
    };

    public boolean parseData(Object responce)
    {
        try
        {
            MPaymentWinningRPTTable mData = MPaymentWinningRPTTable.getInstance();

            List<MPaymentWinningRPTTable> mList = mData.getListItems();
            mList.clear();
            // Rows are read from the first child of the response's second property. A differently
            // shaped response fails a cast and lands in the catch.
            SoapObject resultsSet = (SoapObject) ((SoapObject) responce).getProperty(1);
            if (resultsSet.toString().equals("anyType{}"))
            {
                return false;
            }

            SoapObject resultSet = (SoapObject) resultsSet.getProperty(0);

            // Starts at index 1, so the first child of the result set never becomes a row. For
            // example, a result set with exactly one child leaves the list empty but still returns
            // true.
            for (int i = 1; i < resultSet.getPropertyCount(); i++)
            {
                SoapObject oneKiArray = (SoapObject) resultSet.getProperty(i);
                MPaymentWinningRPTTable mPayment = new MPaymentWinningRPTTable();
                for (int j = 0; j < DepositAmtPaymentParams.length; j++)
                {
                    enumValue = enuMDepositAmountPaymentData.valueOf(DepositAmtPaymentParams[j]);
                    if (oneKiArray.hasProperty(DepositAmtPaymentParams[j]))
                    {
                        // Columns printing as anyType{} are skipped, so their fields keep their
                        // defaults.
                        if (!oneKiArray.getProperty(DepositAmtPaymentParams[j]).toString().equals("anyType{}"))
                        {
                            String nvalue = oneKiArray.getProperty(DepositAmtPaymentParams[j]).toString();

                            setModetData(enumValue, mPayment, nvalue);
                        }
                    }
                    else
                    {
                        // A column missing from the row is set to an empty string rather than left
                        // at its default.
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

    void setModetData(enuMDepositAmountPaymentData enumValue, MPaymentWinningRPTTable mData, String nvalue)
    {
        switch (enumValue)
        {
            case DrawDate:
            {
                mData.setDrawDate(nvalue);
                break;
            }
            case Bill:
            {
                mData.setBill(nvalue);

                break;
            }
            case TicketName:
            {
                mData.setTicketName(nvalue);
                break;
            }
            case PrizePosition:
            {
                mData.setPrizePosition(nvalue);
                break;
            }
            case TicketNo:
            {
                mData.setTicketNo(nvalue);
                break;
            }
            case Counts:
            {
                mData.setCounts(nvalue);
                break;
            }
            case PrizeAmount:
            {
                mData.setPrizeAmount(nvalue);
                break;
            }
            case StockistAmount:
            {
                mData.setStockistAmount(nvalue);
                break;
            }
            case AgentAmount:
            {
                mData.setAgentAmount(nvalue);
                break;
            }
            case SubStockistAmount:
            {
                mData.setSubStockistAmount(nvalue);
                break;
            }
            case SalesDate:
            {
                mData.setSalesDate(nvalue);
                break;
            }
            case GroupCode:
            {
                mData.setGroupCode(nvalue);
                break;
            }
            // Customer is handled last, but case order has no effect because every case ends with
            // break.
            case Customer:
            {
                mData.setCustomer(nvalue);
                break;
            }
        }
    }
}

/*
 * Builds MPaymentGivenRPTTable rows from a SOAP result set and stores them in the shared instance
 * returned by MPaymentGivenRPTTable.getInstance(). parseData walks each row and looks up every
 * column named in DepositAmtPaymentParams. It turns each name into an enum constant, and
 * setModetData then calls the matching setter; dateFormater reshapes the draw date on the way. The
 * shared list is cleared at the start of every parse, so each call replaces what the previous call
 * loaded. The array strings and the enum constants must match exactly, because valueOf is fed
 * straight from the array.
 */
package com.ixdano.network;

import com.ixdano.model.MPaymentGivenRPTTable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.ksoap2.serialization.SoapObject;

public class PaymentGivenRPTDataParser
{
    /**
     * Holds the constant for the column currently being read; it is overwritten for every column
     * and only has meaning inside parseData.
     */
    private enuMDepositAmountPaymentData enumValue;
    public enum enuMDepositAmountPaymentData
    {
        /**
         * Both spellings of the customer name and of the nick are listed, and setModetData routes
         * each pair to a single setter, so a row carrying either spelling fills the same field.
         */
        DrawDate, CustomerName, Customername, SalesAmount, WinningAmount, BalanceAmount, SL, TicketName, TicketCount, DrawTime, Grp, PrizeAmount, AgentAmount, StockistAmount, Nick, nick
    }

    /**
     * This order is the order in which columns are applied to each row. Customername comes after
     * CustomerName, and nick after Nick, so when a row has both spellings non-empty, the later one
     * is the value kept.
     */
    static public String[] DepositAmtPaymentParams =
    {
        "DrawDate",  "TicketName", "TicketCount","DrawTime", "Grp", "CustomerName", "Customername", "SalesAmount", "WinningAmount", "BalanceAmount","SL", "PrizeAmount", "AgentAmount","StockistAmount", "Nick", "nick"
    };

    /**
     * Returns true once every row has been read. Returns false when the result set prints as the
     * empty anyType{} form, or when any exception occurs; the exception is swallowed without
     * logging.
     */
    public boolean parseData( Object responce)
    {
        try
        {
            MPaymentGivenRPTTable mData = MPaymentGivenRPTTable.getInstance();

            List<MPaymentGivenRPTTable> mList = mData.getListItems();
            // The list is cleared before the empty-result check, so an empty response also leaves
            // the list empty.
            mList.clear();
            // Rows sit in the first child of the response's second property. A response of another
            // shape fails a cast or an index and ends in the catch.
            SoapObject resultsSet = (SoapObject) ((SoapObject) responce).getProperty(1);
            if (resultsSet.toString().equals("anyType{}"))
            {

                return false;
            }

            SoapObject resultSet = (SoapObject) resultsSet.getProperty(0);

            for (int i = 0; i < resultSet.getPropertyCount(); i++)
            {
                // Each child of the result set is one row and becomes one new model object.
                SoapObject oneKiArray = (SoapObject) resultSet.getProperty(i);
                MPaymentGivenRPTTable mPayment = new MPaymentGivenRPTTable();
                for (int j = 0; j < DepositAmtPaymentParams.length; j++)
                {
                    // valueOf throws IllegalArgumentException for a name with no matching
                    // constant, which would abort the whole parse into the catch.
                    enumValue = enuMDepositAmountPaymentData.valueOf(DepositAmtPaymentParams[j]);
                    if (oneKiArray.hasProperty(DepositAmtPaymentParams[j]))
                    {
                        // A column that is present but prints as anyType{} calls no setter, so the
                        // field keeps its default. A column absent from the row is instead given
                        // an empty string.
                        if (!oneKiArray.getProperty(DepositAmtPaymentParams[j]).toString().equals("anyType{}"))
                        {
                            String nvalue = oneKiArray.getProperty(DepositAmtPaymentParams[j]).toString();

                            setModetData(enumValue, mPayment, nvalue);
                        }
                    }
                    else
                    {
                        // For DrawDate this empty string reaches dateFormater, fails to parse, and
                        // stores null.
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

    void setModetData(enuMDepositAmountPaymentData enumValue, MPaymentGivenRPTTable mData, String nvalue)
    {
        switch (enumValue)
        {
            case DrawDate:
            {
                mData.setDrawDate(dateFormater(nvalue));

                break;
            }
            case CustomerName:
            case Customername:
            {
                // Empty values are skipped so that a missing spelling, which arrives here as an
                // empty string, cannot overwrite a name already set by the other spelling.
                if(!nvalue.isEmpty())
                {
                    mData.setCustomerName(nvalue);
                }

                break;
            }
            case SalesAmount:
            {
                mData.setSalesAmount(nvalue);
                break;
            }
            case WinningAmount:
            {
                mData.setWinningAmount(nvalue);
                break;
            }
            case BalanceAmount:
            {
                mData.setBalaceAmount(nvalue);
                break;
            }
            case SL:
            {
                mData.setSL(nvalue);
                break;
            }
            case TicketName:
            {
                mData.setTicketName(nvalue);
                break;
            }
            case TicketCount:
            {
                mData.setTicketCount(nvalue);
                break;
            }
            case DrawTime:
            {
                mData.setDrawTime(nvalue);
                break;
            }
            case Grp:
            {
                mData.setGrp(nvalue);
                break;
            }
            case PrizeAmount:
            {
                mData.setPrizeAmount(nvalue);
                break;
            }
            case AgentAmount:
            {
                mData.setAgentAmount(nvalue);
                break;
            }
            case StockistAmount:
            {
                mData.setStockistAmount(nvalue);
                break;
            }
            case Nick:
            case nick:
            {
                if(!nvalue.isEmpty())
                {
                    mData.setNick(nvalue);
                }

                break;
            }

        }
    }

    /**
     * Reduces a timestamp of the form yyyy-MM-ddTHH:mm:ss to dd-MM-yyyy and drops the time. Input
     * that does not parse, including the empty string, prints a stack trace and returns null.
     */
    String dateFormater(String input)
    {

        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        SimpleDateFormat outputFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        String outputText = null;
        try
        {
            Date date = inputFormat.parse(input);
            outputText = outputFormat.format(date);
        }
        catch (ParseException e)
        {
            e.printStackTrace();
        }
        return outputText;
    }
}

/*
 * Loads lottery entries from a SOAP result set into the shared MQuotaLotery instance. parseData
 * clears the shared list, adds one blank entry, and then adds one MQuotaLotery per row. For each
 * row it looks up the four names in ResultEntryLoteryParams, turns each into an enum constant, and
 * setModetData stores the text through the matching setter. Any exception, or an empty anyType{}
 * result set, makes parseData return false without logging.
 */
package com.ixdano.network;

import com.ixdano.model.MQuotaLotery;

import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class QuotaLoteryParser
{
    /**
     * Holds the constant for the column being processed and is reassigned for every column.
     */
    private enumResultEntryLotery enumValue;
    public enum enumResultEntryLotery
    {
        LotteryMasterID, TicketName,GroupCode,TicketLength
    }

    static public String[] ResultEntryLoteryParams =
    {
        "LotteryMasterID",  "TicketName","GroupCode","TicketLength"
    };

    public boolean parseData( Object responce)
    {
        try
        {

            MQuotaLotery mQuotaLotery = MQuotaLotery.getInstance();
            List<MQuotaLotery>  mLoteriesList = mQuotaLotery.getLoteriesList();
            mLoteriesList.clear();
            // A blank entry is handed to setLoteriesList before the empty-result check. It is
            // therefore handed over ahead of any parsed row, and also when the response holds no
            // rows.
            MQuotaLotery mQuota = new MQuotaLotery();
            mQuotaLotery.setLoteriesList(mQuota);

            // Rows are taken from the first child of the response's second property.
            SoapObject resultsSet = (SoapObject) ((SoapObject) responce).getProperty(1);
            if (resultsSet.toString().equals("anyType{}"))
            {
                return false;
            }

            SoapObject resultSet = (SoapObject) resultsSet.getProperty(0);

            for (int i = 0; i < resultSet.getPropertyCount(); i++)
            {
                SoapObject loteryObj = (SoapObject) resultSet.getProperty(i);
                MQuotaLotery mLoteryData = new MQuotaLotery();

                for (int j = 0; j < ResultEntryLoteryParams.length; j++)
                {
                    enumValue= enumResultEntryLotery.valueOf(ResultEntryLoteryParams[j]);
                    if (loteryObj.hasProperty(ResultEntryLoteryParams[j]))
                    {
                        // A column printing as anyType{} calls no setter, while a column absent
                        // from the row is set to an empty string.
                        if (!loteryObj.getProperty(ResultEntryLoteryParams[j]).toString().equals("anyType{}"))
                        {
                            String nvalue = loteryObj.getProperty(ResultEntryLoteryParams[j]).toString();

                            setModetData(enumValue, mLoteryData, nvalue);
                        }
                    }
                    else
                    {
                        setModetData(enumValue, mLoteryData, "");
                    }
                }

                // Each entry is added only after all of its columns have been processed.
                mQuotaLotery.setLoteriesList(mLoteryData);

            }
            return true;
        }
        catch (Exception e)
        {
        }
        return false;

    }


    /**
     * Maps a column constant to its setter and stores the text unchanged.
     */
    void setModetData(enumResultEntryLotery enumValue, MQuotaLotery mData, String nvalue)
    {
        switch (enumValue)
        {
            case LotteryMasterID:
            {
                mData.setLotteryMasterID(nvalue);
                break;
            }

            case TicketName:
            {
                mData.setTicketName(nvalue);
                break;
            }
            case GroupCode:
            {
                mData.setGroupCode(nvalue);
                break;
            }
            case TicketLength:
            {
                mData.setTicketLength(nvalue);
                break;
            }

        }
    }
}

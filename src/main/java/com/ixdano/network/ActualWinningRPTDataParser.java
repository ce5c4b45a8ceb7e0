/*
 * Converts a SOAP dataset of winning report rows into MActualWinningRPTTable objects kept by that
 * class's singleton. parseData empties the singleton list and reads the first table of the
 * diffgram. For each row it runs every name in DepositAmtPaymentParams through the enum and
 * setModetData, filling a fresh object before handing it over. Draw dates are reformatted by
 * Global.convert, while other fields are stored as text, several under differently named setters.
 * It returns false on an empty dataset or any exception.
 */
package com.ixdano.network;

import com.ixdano.model.MActualWinningRPTTable;
import com.ixdano.utils.Global;

import org.ksoap2.serialization.SoapObject;

public class ActualWinningRPTDataParser {

    /**
     * Several names feed model fields with other names. For example, Serial sets the serial
     * number, Count sets the ticket count, and Substockist sets the sub-stockist amount.
     */
    public static String[] DepositAmtPaymentParams = {"CreatedBy", "Draw_x0020_Date", "SalesID", "Party", "Description", "TicketName", "Prize", "Serial", "Count", "PrizeAmount", "Stockist", "Agency", "SubStockistAmount", "GroupCode", "GrandTotal", "Stockist1", "Substockist", "DrawDate", "Nick"};
    private enuMDepositAmountPaymentData enumValue;

    public boolean parseData(Object responce) {

        try {

            MActualWinningRPTTable mData = MActualWinningRPTTable.getInstance();
            mData.getListItems().clear();

            SoapObject diffGram = (SoapObject) responce;
            SoapObject newDataSet = (SoapObject) diffGram.getProperty(1);

            // anyType{} is how an empty dataset prints. A false result here means no rows, with
            // the list already cleared.
            if (newDataSet.toString().equals("anyType{}")) {
                return false;
            }

            SoapObject customerResult = (SoapObject) newDataSet.getProperty(0);

            for (int i = 0; i < customerResult.getPropertyCount(); i++) {

                SoapObject jobj = (SoapObject) customerResult.getProperty(i);
                MActualWinningRPTTable tmpMData = new MActualWinningRPTTable();

                for (int j = 0; j < DepositAmtPaymentParams.length; j++) {
                    enumValue = enuMDepositAmountPaymentData.valueOf(DepositAmtPaymentParams[j]);

                    if (jobj.hasProperty(DepositAmtPaymentParams[j])) {

                        if (!jobj.getProperty(DepositAmtPaymentParams[j]).toString().equals("anyType{}")) {
                            String data = jobj.getProperty(DepositAmtPaymentParams[j]).toString();
                            setModetData(enumValue, tmpMData, data);
                        }

                    } else {
                        // A missing field is passed as an empty string. The two draw-date cases
                        // ignore empty text, so a missing column cannot wipe a date already set in
                        // the same row.
                        setModetData(enumValue, tmpMData, "");
                    }
                }

                mData.setListItems(tmpMData);
            }

        } catch (Exception ex) {
            return false;
        }

        return true;

    }

    void setModetData(enuMDepositAmountPaymentData enmMode, MActualWinningRPTTable mData, String data) {
        switch (enmMode) {

            case CreatedBy:
                mData.setCreatedBy(data);
                break;

            // Both draw-date spellings write the same field. DrawDate comes later in
            // DepositAmtPaymentParams, so when a row has both values nonempty, the DrawDate value
            // is the one kept.
            case Draw_x0020_Date:
                if (!data.isEmpty()) {
                    mData.setDraw_x0020_Date(Global.convert(data));
                }
                break;

            case SalesID:
                mData.setSalesId(data);
                break;

            case DrawDate:
                if (!data.isEmpty()) {
                    mData.setDraw_x0020_Date(Global.convert(data));
                }
                break;

            case Party:
                mData.setParty(data);
                break;

            case Description:
                mData.setDescription(data);
                break;

            case TicketName:
                mData.setTicketName(data);
                break;

            case Prize:
                mData.setPrizePosition(data);
                break;

            case Serial:
                mData.setSerialNo(data);
                break;

            case Count:
                mData.setTicketName_x0020_Count(data);
                break;

            case PrizeAmount:
                mData.setPrizeAmount(data);
                break;

            // Stockist and Agency fill amount fields, namely the stockist amount and the agent
            // amount, not name fields.
            case Stockist:
                mData.setStockistAmount(data);
                break;

            case Agency:
                mData.setAgentAmount(data);
                break;

            case Substockist:
                mData.setSubStockistAmount(data);
                break;

            // Stockist1 is the column that fills the stockist name field, separate from the
            // Stockist amount above.
            case Stockist1:
                mData.setStockist1(data);
                break;

            case GrandTotal:
                mData.setGrandTotal(data);
                break;

            case Nick:
                mData.setNick(data);
                break;

        }

    }

    public enum enuMDepositAmountPaymentData {
        CreatedBy, Draw_x0020_Date, DrawDate, SalesID, Party, Description, TicketName, Prize, Serial, Count, Stockist1, TicketName_x0020_Count, PrizeAmount, Stockist, Agency, SubStockistAmount, GroupCode, GrandTotal, Nick, Substockist
    }
}

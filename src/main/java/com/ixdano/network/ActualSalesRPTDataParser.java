/*
 * Reads a SOAP dataset of sales report rows into MActualSalesRPTTable objects handed to that
 * class's singleton. parseData clears the singleton's list and takes the first table from the
 * diffgram. For each row it walks DepositAmtPaymentParams, resolving each name to its enum
 * constant and letting setModetData store the text on a new row object. Present fields carry their
 * text, absent ones an empty string, and nil ones (anyType{}) are left unset. The result is false
 * for an empty dataset or any exception, true otherwise.
 */
package com.ixdano.network;

import com.ixdano.model.MActualSalesRPTTable;

import org.ksoap2.serialization.SoapObject;

public class ActualSalesRPTDataParser {

    /**
     * Order matters here. SubStockist is listed before Substockist, so the Substockist case in
     * setModetData sees what the SubStockist step left.
     */
    public static String[] DepositAmtPaymentParams = {"Created_x0020_By", "SalesID", "Party", "Group", "Description", "DrawDate", "TicketCount", "SalesAmt", "TicketName", "SerialNo", "SalesAmount", "Stockist", "SubStockist", "Substockist", "Nick"};
    private enuMDepositAmountPaymentData enumValue;

    public boolean parseData(Object responce) {

        try {

            MActualSalesRPTTable mData = MActualSalesRPTTable.getInstance();
            mData.getListItems().clear();

            SoapObject diffGram = (SoapObject) responce;
            SoapObject newDataSet = (SoapObject) diffGram.getProperty(1);

            // An empty dataset prints as anyType{}. The list then stays empty and false is
            // returned.
            if (newDataSet.toString().equals("anyType{}")) {
                return false;
            }

            SoapObject customerResult = (SoapObject) newDataSet.getProperty(0);

            for (int i = 0; i < customerResult.getPropertyCount(); i++) {

                SoapObject jobj = (SoapObject) customerResult.getProperty(i);
                MActualSalesRPTTable tmpMData = new MActualSalesRPTTable();

                for (int j = 0; j < DepositAmtPaymentParams.length; j++) {
                    // valueOf throws for a name with no enum constant, which would end the parse
                    // in the catch with false.
                    enumValue = enuMDepositAmountPaymentData.valueOf(DepositAmtPaymentParams[j]);

                    if (jobj.hasProperty(DepositAmtPaymentParams[j])) {

                        if (!jobj.getProperty(DepositAmtPaymentParams[j]).toString().equals("anyType{}")) {
                            String data = jobj.getProperty(DepositAmtPaymentParams[j]).toString();
                            setModetData(enumValue, tmpMData, data);
                        }

                    } else {
                        setModetData(enumValue, tmpMData, "");
                    }
                }

                // A row object is passed on only after all its fields are tried. An exception
                // midway drops that row and returns false, but rows passed earlier remain.
                mData.setListItems(tmpMData);
            }

        } catch (Exception ex) {
            return false;
        }

        return true;

    }

    void setModetData(enuMDepositAmountPaymentData enmMode, MActualSalesRPTTable mData, String data) {
        switch (enmMode) {

            case Created_x0020_By:
                mData.setCreated_x0020_By(data);
                break;

            case SalesID:
                mData.setSalesID(data);
                break;

            case Party:
                mData.setParty(data);
                break;

            case Group:
                mData.setGroup(data);
                break;

            case Description:
                mData.setDescription(data);
                break;

            case DrawDate:
                mData.setDrawDate(data);
                break;

            case TicketCount:
                mData.setTicketCount(data);
                break;

            case SalesAmt:
                mData.setSalesAmt(data);
                break;

            case TicketName:
                mData.setTicketName(data);
                break;

            case SerialNo:
                mData.setSerialNo(data);
                break;

            case SalesAmount:
                mData.setSalesAmount(data);
                break;

            case Stockist:
                mData.setStockist(data);
                break;

            case SubStockist:
                mData.setSubstockist(data);
                break;

            case Nick:
                mData.setNick(data);
                break;

            // Two spellings of the sub-stockist column share one model field. Substockist writes
            // only when the field is an empty string, which happens when the row lacked
            // SubStockist and the earlier step stored "". A real SubStockist value is therefore
            // kept.
            case Substockist:
                if (mData.getSubstockist() != null && mData.getSubstockist().equals("")) {
                    mData.setSubstockist(data);
                }
                break;
        }

    }

    public enum enuMDepositAmountPaymentData {
        Created_x0020_By, SalesID, Party, Group, Description, DrawDate, TicketCount, SalesAmt, TicketName, SerialNo, SalesAmount, Stockist, SubStockist, Substockist, Nick
    }
}

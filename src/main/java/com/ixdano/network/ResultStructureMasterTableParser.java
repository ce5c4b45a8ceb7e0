/*
 * Converts a SOAP response into the shared MResultStructureMasterTable list, one entry per row
 * with seven text columns for price, digit, count and the stockist, sub-stockist and agent
 * amounts. parseData empties the list and returns false if the second response property is an
 * empty anyType{} object. Otherwise it reads every child of that object's first property as a row.
 * Each column name is looked up in enumResultEntryTable, and setModetData routes the value to its
 * setter without conversion.
 */
package com.ixdano.network;

import com.ixdano.model.MResultStructureMasterTable;

import org.ksoap2.serialization.SoapObject;

public class ResultStructureMasterTableParser {

    /**
     * These names are also the enum constant names, so adding a column means adding it here, to
     * the enum and to the switch.
     */
    public static String[] ResultEntryTableParams = {"txtPrice","txtPriceDigit","txtPriceCount","txtPriceAmount","txtStockistAmount","txtSubStockistAmount","txtAgentAmount"};
    private enumResultEntryTable enumValue;

    public enum enumResultEntryTable {
        txtPrice, txtPriceDigit, txtPriceCount, txtPriceAmount,txtStockistAmount,txtSubStockistAmount,txtAgentAmount;
    }

    public ResultStructureMasterTableParser() {
        super();
    }

    public boolean parseData(Object responce) {
        try {
            MResultStructureMasterTable Lotery = MResultStructureMasterTable.getInstance();
            Lotery.getListItems().clear();

            SoapObject pii = (SoapObject) responce;
            SoapObject pii1 = (SoapObject) pii.getProperty(1);
            if (pii1.toString().equals("anyType{}") )
                return false;
            SoapObject root = (SoapObject) pii1.getProperty(0);

            for (int i = 0; i < root.getPropertyCount(); i++) {
                SoapObject s_deals = (SoapObject) root.getProperty(i);

                MResultStructureMasterTable ResultEntryTable = new MResultStructureMasterTable();

                // For a row with all seven columns present and non-empty, this loop makes seven
                // setter calls, one per array entry, in array order.
                for(int k = 0;k<ResultEntryTableParams.length;k++){
                    String data = "";
                    enumValue = enumResultEntryTable.valueOf(ResultEntryTableParams[k]);
                    if (s_deals.hasProperty(ResultEntryTableParams[k])) {
                        if (!s_deals.getProperty(ResultEntryTableParams[k]).toString().equals("anyType{}")) {
                            data = s_deals.getProperty(ResultEntryTableParams[k]).toString();
                            setModetData(enumValue,ResultEntryTable,data);
                        }
                    } else {
                        setModetData(enumValue,ResultEntryTable,data);
                    }
                }
                // Each entry reaches setListItems only after all its columns are processed, so an
                // exception mid-row drops that row but keeps earlier ones.
                Lotery.setListItems(ResultEntryTable);
            }
            return true;
        } catch (Exception Ex) {
            return false;
        }

    }

    void setModetData(enumResultEntryTable type,MResultStructureMasterTable mData,String data){
        switch(type){
            case txtPrice:
                mData.setTxtPrice(data);
                break;
            case txtPriceDigit:
                mData.setTxtPriceDigit(data);
                break;
            case txtPriceCount:
                mData.setTxtPriceCount(data);
                break;
            case txtPriceAmount:
                mData.setTxtPriceAmount(data);
                break;
            case txtStockistAmount:
                mData.setTxtStockistAmount(data);
                break;
            case txtSubStockistAmount:
                mData.setTxtSubStockistAmount(data);
                break;
            case txtAgentAmount:
                mData.setTxtAgentAmount(data);
                break;
        }
    }
}

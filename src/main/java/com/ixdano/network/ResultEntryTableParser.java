/*
 * Reads prize rows from a SOAP response into the shared MResultEntryTable list, each with a prize
 * position, an amount and a winning number. Unlike its sibling parsers, setModetData converts two
 * of the three columns to numbers, so a bad value ends the whole parse instead of storing text.
 */
package com.ixdano.network;

import com.ixdano.model.MResultEntryTable;

import org.ksoap2.serialization.SoapObject;

public class ResultEntryTableParser {

    public static String[] ResultEntryTableParams = {"PrizePosition","Amount","WinningNo"};
    private enumResultEntryTable enumValue;

    public enum enumResultEntryTable {
        PrizePosition, Amount, WinningNo;
    }

    public ResultEntryTableParser() {
        super();
    }

    public boolean parseData(Object responce) {
        try {
            MResultEntryTable Lotery = MResultEntryTable.getInstance();
            Lotery.getListItems().clear();

            SoapObject pii = (SoapObject) responce;
            SoapObject pii1 = (SoapObject) pii.getProperty(1);
            if (pii1.toString().equals("anyType{}") )
                return false;
            SoapObject root = (SoapObject) pii1.getProperty(0);

            for (int i = 0; i < root.getPropertyCount(); i++) {
                SoapObject s_deals = (SoapObject) root.getProperty(i);

                MResultEntryTable ResultEntryTable = new MResultEntryTable();

                for(int k = 0;k<ResultEntryTableParams.length;k++){
                    String data = "";
                    enumValue = enumResultEntryTable.valueOf(ResultEntryTableParams[k]);
                    // A missing column still calls setModetData with an empty string, so for
                    // Amount or WinningNo it throws NumberFormatException and the catch returns
                    // false.
                    if (s_deals.hasProperty(ResultEntryTableParams[k])) {
                        if (!s_deals.getProperty(ResultEntryTableParams[k]).toString().equals("anyType{}")) {
                            data = s_deals.getProperty(ResultEntryTableParams[k]).toString();
                            setModetData(enumValue,ResultEntryTable,data);
                        }
                    } else {
                        setModetData(enumValue,ResultEntryTable,data);
                    }
                }
                Lotery.setListItems(ResultEntryTable);
            }
            return true;
        } catch (Exception Ex) {
            return false;
        }

    }

    void setModetData(enumResultEntryTable type,MResultEntryTable mData,String data){
        switch(type){
            case PrizePosition:
                mData.setPrizePosition(data);
                break;
            case Amount:
                // Double.valueOf accepts forms like 500 or 2.5E2, and anything else, including an
                // empty string, throws.
                mData.setAmount(Double.valueOf(data));
                break;
            case WinningNo:
                // Integer.parseInt takes only an optional sign and decimal digits, so a value such
                // as 12.0 fails.
                mData.setWinningNo(Integer.parseInt(data));
                break;
        }
    }
}

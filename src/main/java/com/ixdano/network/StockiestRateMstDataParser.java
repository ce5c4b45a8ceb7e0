/*
 * Loads the shared MStockiestRateMstdataLotery list from a SOAP response, placing a blank instance
 * ahead of the parsed rows. parseData clears the list, adds that blank entry, then reads the
 * children of property 1 and then property 0 as rows. It maps each name in ResultEntryLoteryParams
 * to an enum constant, and setModetData copies the value onto the row. The array and the enum must
 * carry the same five names.
 */
package com.ixdano.network;

import com.ixdano.model.MStockiestRateMstdataLotery;

import org.ksoap2.serialization.SoapObject;

public class StockiestRateMstDataParser {

    /**
     * Reused holder for the constant of the field being read. Concurrent parses on one instance
     * would overwrite it.
     */
    private enuMStockiestRateMstdataLotery enumValue;

    /**
     * Names read from each row element. They must match the enum constants exactly because they
     * are resolved with valueOf.
     */
    public static String[] ResultEntryLoteryParams = new String[]{
            "UserLoginID",
            "Customer",
            "TypeOfLoginID",
            "Description",
            "PreferredDB"
    };

    public boolean parseData(Object responce) {
        try {

            MStockiestRateMstdataLotery model = MStockiestRateMstdataLotery.getInstance();

            model.getLoteriesList().clear();
            // Empty first entry ahead of the parsed rows
            model.setLoteriesList(new MStockiestRateMstdataLotery());
            SoapObject mapedResponce = (SoapObject) ((SoapObject) responce).getProperty(1);

            // This early return happens after the blank entry was added, so an empty response
            // still leaves one blank item in the list.
            if (mapedResponce.toString().equals("anyType{}")) {
                return false;
            }
            mapedResponce = (SoapObject) mapedResponce.getProperty(0);

            for (int val = 0; val < mapedResponce.getPropertyCount(); val++) {
                SoapObject obj = (SoapObject) mapedResponce.getProperty(val);

                MStockiestRateMstdataLotery mData = new MStockiestRateMstdataLotery();

                for (int i = 0; i < StockiestRateMstDataParser.ResultEntryLoteryParams.length; i++) {
                    enumValue = enuMStockiestRateMstdataLotery.valueOf(StockiestRateMstDataParser.ResultEntryLoteryParams[i]);
                    // Present but anyType{} leaves the field at its default, while absent sets it
                    // to an empty string.
                    if (obj.hasProperty(StockiestRateMstDataParser.ResultEntryLoteryParams[i])) {
                        if (!obj.getProperty(StockiestRateMstDataParser.ResultEntryLoteryParams[i]).toString().equals("anyType{}")) {
                            String DataValue = obj.getProperty(StockiestRateMstDataParser.ResultEntryLoteryParams[i]).toString();
                            setModetData(enumValue, mData, DataValue);
                        }
                    } else {
                        setModetData(enumValue, mData, "");

                    }
                }
                model.setLoteriesList(mData);
            }
        } catch (Exception ex) {
            return false;
        }

        return true;
    }

    /**
     * Stores one field on mData. The switch has no default, so a new constant needs its own case
     * or its value is lost.
     */
    void setModetData(enuMStockiestRateMstdataLotery enumValue, MStockiestRateMstdataLotery mData, String data) {
        switch (enumValue) {

            case UserLoginID:
                mData.setUserLoginID(data);
                break;

            case Customer:
                mData.setCustomer(data);
                break;

            case TypeOfLoginID:
                mData.setTypeOfLoginID(data);
                break;

            case Description:
                mData.setDescription(data);
                break;

            case PreferredDB:
                mData.setPreferredDB(data);
                break;

        }
    }

    public enum enuMStockiestRateMstdataLotery {
        UserLoginID,
        Customer,
        TypeOfLoginID,
        Description,
        PreferredDB
    }
}

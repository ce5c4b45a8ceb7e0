/*
 * Fills the shared MStockiestRateMasterLotery instance's lottery list from a SOAP response.
 * parseData clears the list, descends to property 1 and then property 0, and turns each child
 * element into a new MStockiestRateMasterLotery. For each name in ResultEntryLoteryParams it looks
 * up the enum constant of the same name and lets setModetData copy the text to the matching
 * setter. The name array and the enum have to list the same six names.
 */
package com.ixdano.network;

import com.ixdano.model.MStockiestRateMasterLotery;

import org.ksoap2.serialization.SoapObject;

public class StockiestRateMasterCommonParser {

    /**
     * Current field constant, reassigned for every name of every row during parseData.
     */
    private enuMStockiestRateMasterLotery enumValue;

    /**
     * Property names fetched from each row element. Each must equal an enum constant name, or
     * valueOf throws and parsing stops with false.
     */
    public static String[] ResultEntryLoteryParams = new String[]{
            "LotteryID",
            "TicketName",
            "GroupCode",
            "CustomerID",
            "UserName",
            "Amount",
    };
    public boolean parseData(Object responce) {
        try {

            MStockiestRateMasterLotery model = MStockiestRateMasterLotery.getInstance();

            // Emptied before the response is checked, so a false return never leaves old rows
            // behind, only rows parsed before a failure.
            model.getLoteriesList().clear();
            SoapObject mapedResponce = (SoapObject) ((SoapObject) responce).getProperty(1);

            // A result printed as anyType{} carries no rows and is reported as false.
            if (mapedResponce.toString().equals("anyType{}")) {
                return false;
            }
            mapedResponce = (SoapObject) mapedResponce.getProperty(0);

            for (int val = 0; val < mapedResponce.getPropertyCount(); val++) {
                SoapObject obj = (SoapObject) mapedResponce.getProperty(val);

                MStockiestRateMasterLotery mData = new MStockiestRateMasterLotery();

                for (int i = 0; i < StockiestRateMasterCommonParser.ResultEntryLoteryParams.length; i++) {
                    enumValue = enuMStockiestRateMasterLotery.valueOf(StockiestRateMasterCommonParser.ResultEntryLoteryParams[i]);
                    // A field that is present but anyType{} is left unset, while a field missing
                    // from the row is set to an empty string.
                    if (obj.hasProperty(StockiestRateMasterCommonParser.ResultEntryLoteryParams[i])) {
                        if (!obj.getProperty(StockiestRateMasterCommonParser.ResultEntryLoteryParams[i]).toString().equals("anyType{}")) {
                            String DataValue = obj.getProperty(StockiestRateMasterCommonParser.ResultEntryLoteryParams[i]).toString();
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
     * Routes one text value to the setter chosen by the constant. The switch has no default, so a
     * constant without a case is ignored.
     */
    void setModetData(enuMStockiestRateMasterLotery enumValue, MStockiestRateMasterLotery mData, String data) {
        switch (enumValue) {

            case LotteryID:
                mData.setLotteryID(data);
                break;

            case TicketName:
                mData.setTicketName(data);
                break;

            case GroupCode:
                mData.setGroupCode(data);
                break;

            case CustomerID:
                mData.setCustomerID(data);
                break;

            case UserName:
                mData.setUserName(data);
                break;

            case Amount:
                mData.setAmount(data);
                break;

        }
    }

    public enum enuMStockiestRateMasterLotery {
        LotteryID,
        TicketName,
        GroupCode,
        CustomerID,
        UserName,
        Amount
    }
}

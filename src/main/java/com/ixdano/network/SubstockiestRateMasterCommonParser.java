/*
 * Builds MSubstockiestRateMasterLotery rows from a SOAP response into that class's shared lottery
 * list. parseData clears the list, steps to property 1 and then property 0, and treats each child
 * element as one row. For each name in ResultEntryLoteryParams it resolves the same-named enum
 * constant, and setModetData stores the value with the matching setter. The array and the enum
 * must list the same seven names, and the enumValue field is rewritten for every field read.
 */
package com.ixdano.network;

import com.ixdano.model.MSubstockiestRateMasterLotery;

import org.ksoap2.serialization.SoapObject;

public class SubstockiestRateMasterCommonParser {

    private enuMSubstockiestRateMasterLotery enumValue;

    /**
     * Row property names in lookup order. Any name not matching an enum constant makes valueOf
     * throw and the parse return false.
     */
    public static String[] ResultEntryLoteryParams = new String[]{
            "LotteryMasterID",
            "TicketName",
            "GroupCode",
            "CustomerID",
            "UserName",
            "SubStockistAmt",
            "AgentAmount"
    };

    public boolean parseData(Object responce) {
        try {
            MSubstockiestRateMasterLotery model = MSubstockiestRateMasterLotery.getInstance();

            // Cleared before validation, so rows from an earlier call never survive this one.
            model.getLoteriesList().clear();
            SoapObject mapedResponce = (SoapObject) ((SoapObject) responce).getProperty(1);

            // A result printed as anyType{} means no rows, so the method returns false with the
            // list already empty.
            if (mapedResponce.toString().equals("anyType{}")) {
                return false;
            }
            mapedResponce = (SoapObject) mapedResponce.getProperty(0);

            for (int val = 0; val < mapedResponce.getPropertyCount(); val++) {
                SoapObject obj = (SoapObject) mapedResponce.getProperty(val);

                MSubstockiestRateMasterLotery mData = new MSubstockiestRateMasterLotery();

                for (int i = 0; i < SubstockiestRateMasterCommonParser.ResultEntryLoteryParams.length; i++) {
                    enumValue = enuMSubstockiestRateMasterLotery.valueOf(SubstockiestRateMasterCommonParser.ResultEntryLoteryParams[i]);
                    // Present text is stored, present but anyType{} keeps the default, and a
                    // missing property becomes an empty string.
                    if (obj.hasProperty(SubstockiestRateMasterCommonParser.ResultEntryLoteryParams[i])) {
                        if (!obj.getProperty(SubstockiestRateMasterCommonParser.ResultEntryLoteryParams[i]).toString().equals("anyType{}")) {
                            String DataValue = obj.getProperty(SubstockiestRateMasterCommonParser.ResultEntryLoteryParams[i]).toString();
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
     * Sends one value to its setter. The switch has no default branch, so an unhandled constant is
     * silently ignored.
     */
    void setModetData(enuMSubstockiestRateMasterLotery enumValue, MSubstockiestRateMasterLotery mData, String data) {
        switch (enumValue) {

            case LotteryMasterID:
                mData.setLotteryMasterID(data);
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

            case SubStockistAmt:
                mData.setSubStockistAmt(data);
                break;

            case AgentAmount:
                mData.setAgentAmount(data);
                break;

        }
    }

    /**
     * Constant names double as SOAP property names through valueOf, so each one must keep the
     * exact spelling used by the service.
     */
    public enum enuMSubstockiestRateMasterLotery {
        LotteryMasterID,
        TicketName,
        GroupCode,
        CustomerID,
        UserName,
        SubStockistAmt,
        AgentAmount
    }
}

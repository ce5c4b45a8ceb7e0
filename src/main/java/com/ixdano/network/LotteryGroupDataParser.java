/*
 * Parses a SOAP dataset of lottery groups into the shared MLotteryGroupData list. Each row of the
 * table in the response's second property becomes one model, and setModetData fills its four
 * fields from the columns named in ResultEntryLoteryParams. The list is cleared, and a blank model
 * is passed to setLotteryGroupList, before the response is examined. Both calls therefore happen
 * even when the response is empty and false is returned.
 */
package com.ixdano.network;

import com.ixdano.model.MLotteryGroupData;

import org.ksoap2.serialization.SoapObject;

public class LotteryGroupDataParser {

    private enumResultEntryLotery enumValue;

    /**
     * Each name must match an enumResultEntryLotery constant exactly, since valueOf maps it to its
     * setter; all four names here do.
     */
    public static String[] ResultEntryLoteryParams = {"LotteryGroupID", "GroupCode", "GroupName", "IsActive"};


    public LotteryGroupDataParser() {
    }

    public boolean parseData(Object responce) {
        try {

            MLotteryGroupData mLotteryGroupData = MLotteryGroupData.getInstance();
            mLotteryGroupData.getLotteryGroupList().clear();
            mLotteryGroupData.setLotteryGroupList(new MLotteryGroupData());

            SoapObject dataset = (SoapObject) (responce);
            SoapObject diffgram = (SoapObject) (dataset).getProperty(1);

            String convFactor = diffgram.toString();

            if (convFactor.equals("anyType{}")) {
                return false;
            } else {
                SoapObject ResultEntry = (SoapObject) diffgram.getProperty(0);
                int totalrows = ResultEntry.getPropertyCount();
                for (int i = 0; i < totalrows; i++) {
                    SoapObject lotteryRow = (SoapObject) ResultEntry.getProperty(i);
                    MLotteryGroupData Model = new MLotteryGroupData();
                    for (int k = 0; k < ResultEntryLoteryParams.length; k++) {
                        enumValue =  enumResultEntryLotery.valueOf(ResultEntryLoteryParams[k]);
                        // A column absent from the row sets the field to "", while a column that
                        // is present but empty calls no setter.
                        if (lotteryRow.hasProperty(ResultEntryLoteryParams[k])) {
                            if (!lotteryRow.getProperty(ResultEntryLoteryParams[k]).toString().equals("anyType{}")) {
                                String data = lotteryRow.getProperty(ResultEntryLoteryParams[k]).toString();
                                setModetData(enumValue, Model, data);
                            }
                        }else {
                            setModetData(enumValue, Model, "");
                        }
                    }
                    mLotteryGroupData.setLotteryGroupList(Model);
                }
            }
            return true;
        } catch (Exception e) {
            // Any exception returns false, for example a row that is not a SoapObject. The rows
            // added before it stay in the list.
            return false;
        }
    }

    void setModetData(enumResultEntryLotery resultEntryLotery, MLotteryGroupData mModel, String data) {
        switch (resultEntryLotery) {
            case LotteryGroupID:
                mModel.setLotteryGroupID(data);
                break;
            case GroupCode:
                mModel.setGroupCode(data);
                break;

            case GroupName:
                mModel.setGroupName(data);
                break;

            case IsActive:
                mModel.setIsActive(data);
                break;

        }

    }

    public enum enumResultEntryLotery {

        LotteryGroupID,
        GroupCode,
        GroupName,
        IsActive
    }
}

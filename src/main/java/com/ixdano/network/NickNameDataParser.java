/*
 * Reads nick names from a SOAP dataset response into the shared MNickName list, one MNickName per
 * table row, taking only its NickName column.
 */
package com.ixdano.network;

import android.content.Context;

import com.ixdano.model.MNickName;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class NickNameDataParser {
    private Context context;
    public String dateString;

    public NickNameDataParser() {
    }

    public NickNameDataParser(Context mContext) {
        this.context = mContext;
    }

    /**
     * Rows go to MNickName's shared list, not to the returned list. An empty table or any
     * exception ends parsing quietly and keeps the rows already added.
     */
    public List<MNickName> parseData(Object responce) {
        List<MNickName> result = new ArrayList<>();
        try {

            MNickName mNickName = MNickName.getInstance();
            mNickName.getNickNames().clear();

            SoapObject dataset = (SoapObject) (responce);
            SoapObject diffgram = (SoapObject) (dataset).getProperty(1);
            String convFactor = diffgram.toString();

            if (convFactor.equals("anyType{}")) {
                return result;
            }
            SoapObject data = (SoapObject) ((SoapObject) diffgram).getProperty(0);
            int totalrows = data.getPropertyCount();
            for (int i = 0; i < totalrows; i++) {
                SoapObject lotteryRow = (SoapObject) data.getProperty(i);
                // The column is read without a hasProperty check, so a row that lacks NickName
                // ends the loop through the exception handler.
                String NickName = lotteryRow.getProperty("NickName").toString();

                MNickName modal = new MNickName();
                modal.setNickName(NickName);
                mNickName.setNickNames(modal);


            }
        } catch (Exception e) {

        }
        return result;
    }




}

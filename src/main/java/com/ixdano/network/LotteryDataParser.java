/*
 * Turns a SOAP dataset response into MTicket rows in the shared MTicket instance, and also
 * converts date text to dd-MM-yyyy. parseData reads the table inside the response's second
 * property. For each row it reads only the columns named in the caller's Proparams and passes each
 * value to setModetData, which picks the setter by enum constant. Every Proparams entry must be a
 * constant name of enumLotteryDataParser.
 */
package com.ixdano.network;

import android.content.Context;

import com.ixdano.model.MTicket;
import com.ixdano.utils.enumData;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.ksoap2.serialization.SoapObject;

public class LotteryDataParser {

    public String dateString;
    private final Context context;
    private enumData.enumLotteryDataParser enumValue;

    public LotteryDataParser(Context contect) {
        this.context = contect;
    }

    /**
     * Returns true on success, and also for an empty response once the list is cleared. Any
     * exception returns false and keeps the rows added so far; causes include an unexpected shape
     * or a Proparams name that valueOf rejects.
     */
    public boolean parseData(Object responce, String[] Proparams) {
        try {

            SoapObject dataset = (SoapObject) (responce);

            SoapObject diffgram = (SoapObject) (dataset).getProperty(1);
            String convFactor = diffgram.toString();
            // ksoap2 prints an object with no children as anyType{}, so this detects a response
            // without a table.
            if (convFactor.equals("anyType{}")) {
                MTicket.getInstance().getMTicketList().clear();
            } else {
                SoapObject data = (SoapObject) ((SoapObject) diffgram).getProperty(0);
                int totalrows = data.getPropertyCount();
                MTicket mClinet = MTicket.getInstance();
                mClinet.getMTicketList().clear();
                // A blank MTicket goes through setMTicketList before any parsed row does.
                mClinet.setMTicketList(new MTicket());

                for (int i = 0; i < totalrows; i++) {
                    MTicket mModel   = new MTicket();
                    for (int k = 0; k < Proparams.length ; k++) {
                    SoapObject lotteryRow = (SoapObject) data.getProperty(i);

                    enumValue =  enumData.enumLotteryDataParser.valueOf(Proparams[k]);
                    if (lotteryRow.hasProperty(Proparams[k])) {
                        // A column that is present but empty calls no setter, so the model keeps
                        // its default. A missing column sets the field to "".
                        if (!lotteryRow.getProperty(Proparams[k]).toString().equals("anyType{}")) {
                            String data1 = lotteryRow.getProperty(Proparams[k]).toString();
                            setModetData(enumValue, mModel, data1);
                        }
                    }else {
                        setModetData(enumValue, mModel, "");
                    }
                    }
                    mClinet.setMTicketList(mModel);
                }
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Non-null output is dd-MM-yyyy. Text containing a T is cut there and read as yyyy-MM-dd.
     * Otherwise the first dash-separated number picks the layout: above 13 means year-first
     * yyyy-MM-dd, and anything else means MM-dd-yyyy, so a first part of 7 is read as the month.
     * Any failure, empty text included, returns null.
     */
    public String convert(String inputDate) {
        SimpleDateFormat inSDF = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        try {
            if(inputDate.contains("T")){
                String[] spliDate = inputDate.split("T");
                SimpleDateFormat sdfmt1 = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                Date dDate = sdfmt1.parse(spliDate[0]);
                String date = inSDF.format(dDate);
                return  date;
            }else {
                String[] DateVal= inputDate.split("-");
                int a=Integer.parseInt(DateVal[0]);
                if(a > 13){
                    SimpleDateFormat sdfmt1 = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                    Date dDate = sdfmt1.parse(inputDate);
                    String date = inSDF.format(dDate);
                    return  date;
                }else {
                    SimpleDateFormat sdfmt1 = new SimpleDateFormat("MM-dd-yyyy", Locale.US);
                    Date dDate = sdfmt1.parse(inputDate);
                    String date = inSDF.format(dDate);
                    return date;

                }

            }
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Constants without a case leave the model unchanged.
     */
    void setModetData(enumData.enumLotteryDataParser enumValue, MTicket mModel, String data) {
        switch (enumValue) {
            case LotteryMasterID:
                mModel.setLotteryID(data);
                break;
            case TicketName:
                mModel.setTicketName(data);
                break;
            case DrawDate:

                mModel.setDrawDate(data);
                break;
            case GroupCode:
                mModel.setGroupCode(data);
                break;
            case TicketLenght:
                mModel.setTicketLength(data);
                break;
            case StopageDate:
                mModel.setStopageDate(data);
                break;

            case StopageTime:
                mModel.setStopageTime(data);
                break;

        }

    }

}

/*
 * Fills the shared MPartyPaymentReceipeNew list from a SOAP dataset response and rewrites each
 * row's SalesDate as dd-MM-yyyy. parseData takes each row of the table in the response's second
 * property and reads the five columns in Params. It passes each value to setModetData, which picks
 * a setter by enum constant and sends SalesDate through convert first. The list is cleared before
 * the response is checked.
 */
package com.ixdano.network;

import com.ixdano.model.MPartyPaymentReceipeNew;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.ksoap2.serialization.SoapObject;

public class PartyPaymentReceipeNewParser {

    public static String[] Params = {"AccountID", "Customer", "Amount", "Amount1", "SalesDate"};
    private enumParseer enumValue;

    public PartyPaymentReceipeNewParser() {

    }

    public boolean parseData(Object responce) {
        try {

            MPartyPaymentReceipeNew mPartyPaymentReceipeNew = MPartyPaymentReceipeNew.getInstance();
            mPartyPaymentReceipeNew.getLoteriesList().clear();

            SoapObject dataset = (SoapObject) (responce);
            SoapObject diffgram = (SoapObject) (dataset).getProperty(1);
            String convFactor = diffgram.toString();

            if (convFactor.equals("anyType{}")) {
                return false;
            } else {
                // This local is the table SoapObject, even though it shares the model class's
                // name; mPartyPaymentReceipeNew is the shared model instance.
                SoapObject MPartyPaymentReceipeNew = (SoapObject) diffgram.getProperty(0);
                int totoalrows = MPartyPaymentReceipeNew.getPropertyCount();
                for (int i = 0; i < totoalrows; i++) {
                    SoapObject lotteryRow = (SoapObject) MPartyPaymentReceipeNew.getProperty(i);
                    com.ixdano.model.MPartyPaymentReceipeNew model = new com.ixdano.model.MPartyPaymentReceipeNew();
                    for (int c = 0; c < Params.length; c++) {

                        enumValue =  enumParseer.valueOf(Params[c]);
                        // A missing column goes to setModetData as "", while a column that is
                        // present but empty calls no setter.
                        if (lotteryRow.hasProperty(Params[c])) {
                            if (!lotteryRow.getProperty(Params[c]).toString().equals("anyType{}")) {
                                String data = lotteryRow.getProperty(Params[c]).toString();
                                setModetData(enumValue, model, data);
                            }
                        }else {
                            setModetData(enumValue, model, "");
                        }
                    }
                    mPartyPaymentReceipeNew.setLoteriesList(model);
                }
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    void setModetData(enumParseer enumValue, com.ixdano.model.MPartyPaymentReceipeNew mModel, String data) {
        switch (enumValue) {
            case AccountID:
                mModel.setAccountID(data);
                break;

            case Customer:
                // The Customer column is stored through setCustomerID.
                mModel.setCustomerID(data);
                break;

            case Amount:
                mModel.setAmount(data);
                break;

            case Amount1:
                mModel.setAmount1(data);
                break;
            case SalesDate:
                // For a missing SalesDate, the "" becomes null here. With no T, split gives one
                // empty part, parseInt throws, and convert returns null.
                data = convert(data);
                mModel.setSalesDate(data);
                break;

        }

    }


    /**
     * Non-null output is day-month-year with dashes. If the text contains a T, only the part
     * before it is read, as yyyy-MM-dd. Otherwise the first dash-separated number picks the
     * layout. Above 13 it is taken as a year, giving yyyy-MM-dd; otherwise the layout is
     * MM-dd-yyyy, so a first part of 4 is read as the month and moves to the middle. Failures
     * return null.
     */
    public String convert(String inputDate) {
        SimpleDateFormat inSDF = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        try {
            if (inputDate.contains("T")) {
                String[] spliDate = inputDate.split("T");
                SimpleDateFormat sdfmt1 = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                Date dDate = sdfmt1.parse(spliDate[0]);
                String date = inSDF.format(dDate);
                return date;
            } else {
                String[] DateVal = inputDate.split("-");
                int a = Integer.parseInt(DateVal[0]);
                if (a > 13) {
                    SimpleDateFormat sdfmt1 = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                    Date dDate = sdfmt1.parse(inputDate);
                    String date = inSDF.format(dDate);
                    return date;
                } else {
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

    public enum enumParseer {
        AccountID,
        Customer,
        Amount,
        Amount1,
        SalesDate,
    }

}

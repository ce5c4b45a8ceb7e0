/*
 * Fills the shared MPartyPaymentReceipe list from a SOAP dataset response. After the list is
 * cleared, each row of the table in the response's second property becomes one model, and
 * setModetData fills its five fields from the columns in Params. Returns false for an empty table
 * or any exception, and true otherwise.
 */
package com.ixdano.network;

import com.ixdano.model.MPartyPaymentReceipe;

import org.ksoap2.serialization.SoapObject;

public class PartyPaymentReceipeParser {

    private enumParseer enumValue;
    /**
     * Each name must equal an enumParseer constant for valueOf to accept it; the _x0020_ parts are
     * the XML-encoded spaces of the column names.
     */
    public static String[] Params = {"customerid", "Customer", "Amount_x0020_to_x0020_Receive", "Amount_x0020_to_x0020_Give", "Balance"};

    public boolean parseData(Object responce) {
        try {

            MPartyPaymentReceipe mPartyPaymentReceipe = MPartyPaymentReceipe.getInstance();
            mPartyPaymentReceipe.getLoteriesList().clear();

            SoapObject dataset = (SoapObject) (responce);
            SoapObject diffgram = (SoapObject) (dataset).getProperty(1);
            String convFactor = diffgram.toString();

            if (convFactor.equals("anyType{}")) {
                return false;
            } else {
                SoapObject MPartyPaymentReceipe = (SoapObject) diffgram.getProperty(0);
                int totoalrows = MPartyPaymentReceipe.getPropertyCount();
                for (int i = 0; i < totoalrows; i++) {
                    SoapObject lotteryRow = (SoapObject) MPartyPaymentReceipe.getProperty(i);
                    // MPartyPaymentReceipe here is the model class; the local declared above with
                    // the same name is the table SoapObject.
                    MPartyPaymentReceipe model = new MPartyPaymentReceipe();
                    for (int c = 0; c < Params.length; c++) {

                        enumValue =  enumParseer.valueOf(Params[c]);
                        // A missing column sets the field to "", while a column that is present
                        // but empty calls no setter.
                        if (lotteryRow.hasProperty(Params[c])) {
                            if (!lotteryRow.getProperty(Params[c]).toString().equals("anyType{}")) {
                                String data = lotteryRow.getProperty(Params[c]).toString();
                                setModetData(enumValue, model, data);
                            }
                        }else {
                            setModetData(enumValue, model, "");
                        }
                    }
                    mPartyPaymentReceipe.setLoteriesList(model);
                }
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    void setModetData(enumParseer enumValue, MPartyPaymentReceipe mModel, String data) {
        switch (enumValue) {
            case customerid:
                mModel.setCustomerid(data);
                break;

            case Customer:
                // The Customer column is stored as the username. The two amount columns go to
                // setters whose names drop the _x0020_ parts.
                mModel.setUsername(data);
                break;

            case Amount_x0020_to_x0020_Give:
                mModel.setAmount_to_Give(data);
                break;

            case Amount_x0020_to_x0020_Receive:
                mModel.setAmount_to_Receive(data);
                break;
            case Balance:
                mModel.setBalance(data);
                break;

        }

    }
    public enum enumParseer {
        customerid,
        Customer,
        Amount_x0020_to_x0020_Receive,
        Amount_x0020_to_x0020_Give,
        Balance,
    }

}

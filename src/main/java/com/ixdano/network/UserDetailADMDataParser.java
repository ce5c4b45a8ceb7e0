/*
 * Loads user detail rows from a SOAP response into the shared MUserDetailADMTable list. parseData
 * clears that list, then takes the payload at index 1 and its data node at index 0. For each child
 * row it builds a new MUserDetailADMTable by walking DepositAmtPaymentParams, and setModetData
 * routes each value to its setter. Values are stored as raw text with no conversion, and an absent
 * column stores an empty string. An anyType{} result or any exception returns false, leaving the
 * list empty or holding the rows read so far.
 */
package com.ixdano.network;

import com.ixdano.model.MUserDetailADMTable;

import org.ksoap2.serialization.SoapObject;

public class UserDetailADMDataParser {

    /**
     * Eleven column names, each resolved to an enum constant by exact, case-sensitive name.
     * Password and Passwords, and LoginType and TypeOfLogin, are therefore separate columns with
     * separate setters. A name without a matching constant makes valueOf throw, and the parse
     * returns false.
     */
    public static String[] DepositAmtPaymentParams = {
                                                        "UserName",
                                                        "Password",
                                                        "LoginType",
                                                        "SubStockist",
                                                        "Stockist",
                                                        "CommissionAgent",
                                                        "Supplier",
                                                        "Customer",
                                                        "Passwords",
                                                        "TypeOfLogin",
                                                        "Sl"

    };

    /**
     * Holds the constant for the column being read; it is overwritten on every column and used
     * only within parseData.
     */
    private enuMDepositAmountPaymentData enumValue;

    public enum enuMDepositAmountPaymentData {
                                                UserName,
                                                Password,
                                                LoginType,
                                                SubStockist,
                                                Stockist,
                                                CommissionAgent,
                                                Supplier,
                                                Customer,
                                                Passwords,
                                                TypeOfLogin,
                                                Sl
                                                }

    public boolean parseData(Object responce) {

        try {

            MUserDetailADMTable mUserDetailADMTable = MUserDetailADMTable.getInstance();
            // Cleared before the response is checked, so a false result means the list is empty or
            // holds only this call's partial rows.
            mUserDetailADMTable.getListItems().clear();
            // The payload is at index 1, and the text anyType{} marks an empty result.
            SoapObject result = (SoapObject) ((SoapObject) responce).getProperty((0+1)); //Result
            if (result.toString().equals("anyType{}")) {
                return false;
            }
            SoapObject mData = (SoapObject) result.getProperty((0)); //Data

            for (int i = 0; i < mData.getPropertyCount(); i++) {
                SoapObject data = (SoapObject) mData.getProperty((i));

                MUserDetailADMTable mUserDetailADMTable1 = new MUserDetailADMTable();

                for (int j = 0; j < DepositAmtPaymentParams.length; j++) {
                    enumValue = enuMDepositAmountPaymentData.valueOf(DepositAmtPaymentParams[j]);
                    // If the column is present with content, its text is stored. If present but
                    // anyType{}, no setter runs. If absent, an empty string is stored.
                    if (data.hasProperty(DepositAmtPaymentParams[j])) {
                        if (!data.getProperty(DepositAmtPaymentParams[j]).toString().equals("anyType{}")) {
                            String value = data.getProperty(DepositAmtPaymentParams[j]).toString();
                            setModetData(enumValue, mUserDetailADMTable1, value);
                        }
                    } else {
                        setModetData(enumValue, mUserDetailADMTable1, "");
                    }
                }
                // Added only after all eleven columns have been applied to the row.
                mUserDetailADMTable.setListItems(mUserDetailADMTable1);
            }
            return true;
        } catch (Exception e) {
            return false;
        }

    }

    /**
     * Copies one column value onto the matching setter with no trimming or parsing. Every enum
     * constant has a case, so no listed column is dropped here.
     */
    void setModetData(enuMDepositAmountPaymentData enumDepositAmountPaymentData,MUserDetailADMTable mData1, String v) {
        switch (enumDepositAmountPaymentData) {
            case UserName: {
               mData1.setUserName(v);
            }
            break;
            case Password: {
               mData1.setPassword(v);
            }
            break;
            case LoginType: {
               mData1.setLoginType(v);
            }
            break;
            case SubStockist: {
               mData1.setSubStockist(v);
            }
            break;
            case Stockist: {
               mData1.setStockist(v);
            }
            break;
            case CommissionAgent: {
               mData1.setCommissionAgent(v);
            }
            break;
            case Supplier: {
               mData1.setSupplier(v);
            }
            break;
            case Customer: {
               mData1.setCustomer(v);
            }
            break;
            case Passwords: {
               mData1.setPasswords(v);
            }
            break;
            case TypeOfLogin: {
               mData1.setTypeOfLogin(v);
            }
            break;
            case Sl: {
               mData1.setSl(v);
            }
            break;


        }
    }
}

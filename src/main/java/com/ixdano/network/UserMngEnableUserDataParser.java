/*
 * Fills the shared MUserMngEnableUser list with user rows from a SOAP response. parseData clears
 * the list and reads the data node under the payload at index 1. For each row it applies every
 * name in DepositAmtPaymentParams, through setModetData, to a fresh MUserMngEnableUser. Values are
 * stored as raw text, with an empty string for absent columns. A result whose text is anyType{},
 * or any exception, returns false after the clear.
 */
package com.ixdano.network;

import com.ixdano.model.MUserMngEnableUser;

import org.ksoap2.serialization.SoapObject;

public class UserMngEnableUserDataParser {

    /**
     * Processing follows this array's order, not the enum's. The two orders differ, which has no
     * effect because valueOf looks constants up by name. Each entry must match a constant exactly,
     * case included.
     */
    public static String[] DepositAmtPaymentParams = {
                                                        "UserLoginID",
                                                        "UserName",
                                                        "Pymt_x0020_Lmt_x0020_Skip",
                                                        "LoginType",
                                                        "Customer",
                                                        "Supplier",
                                                        "Stockist",
                                                        "SubStockist"};

    /**
     * Holds the constant for the column being read; it is overwritten on every column.
     */
    private enuMDepositAmountPaymentData enumValue;

    public enum enuMDepositAmountPaymentData {
                                                UserLoginID,
                                                UserName,
                                                LoginType,
                                                Customer,
                                                Supplier,
                                                Stockist,
                                                SubStockist,
                                                Pymt_x0020_Lmt_x0020_Skip
                                                }

    public boolean parseData(Object responce) {

        try {

            MUserMngEnableUser mUserMngEnableUser = MUserMngEnableUser.getInstance();
            // Cleared up front, so a false return leaves the list empty or holding only rows added
            // before the failure.
            mUserMngEnableUser.getListItems().clear();
            SoapObject result = (SoapObject) ((SoapObject) responce).getProperty((0+1)); //Result
            if (result.toString().equals("anyType{}")) {
                return false;
            }
            SoapObject mData = (SoapObject) result.getProperty((0)); //Data

            for (int i = 0; i < mData.getPropertyCount(); i++) {
                SoapObject data = (SoapObject) mData.getProperty((i));

                MUserMngEnableUser mUserMngEnableUser1 = new MUserMngEnableUser();

                for (int j = 0; j < DepositAmtPaymentParams.length; j++) {
                    enumValue = enuMDepositAmountPaymentData.valueOf(DepositAmtPaymentParams[j]);
                    // A column that is present but anyType{} leaves that field unset, while a
                    // missing column passes an empty string.
                    if (data.hasProperty(DepositAmtPaymentParams[j])) {
                        if (!data.getProperty(DepositAmtPaymentParams[j]).toString().equals("anyType{}")) {
                            String value = data.getProperty(DepositAmtPaymentParams[j]).toString();
                            setModetData(enumValue, mUserMngEnableUser1, value);
                        }
                    } else {
                        setModetData(enumValue, mUserMngEnableUser1, "");
                    }
                }
                // Added only after all eight columns have been applied.
                mUserMngEnableUser.setListItems(mUserMngEnableUser1);
            }
            return true;
        } catch (Exception e) {
            return false;
        }

    }

    /**
     * Two column names differ from their setters: UserLoginID goes to setLoginUserID and LoginType
     * goes to setUserType. Renaming a column therefore means changing the array, the enum and this
     * case together.
     */
    void setModetData(enuMDepositAmountPaymentData enumDepositAmountPaymentData,MUserMngEnableUser mData1, String v) {
        switch (enumDepositAmountPaymentData) {
            case UserLoginID: {
               mData1.setLoginUserID(v);
            }
            break;
            case UserName: {
               mData1.setUserName(v);
            }
            break;
            case LoginType: {
               mData1.setUserType(v);
            }
            break;
            case Stockist: {
               mData1.setStockist(v);
            }
            break;
            case SubStockist: {
               mData1.setSubStockist(v);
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
            case Pymt_x0020_Lmt_x0020_Skip: {
               mData1.setPymt_x0020_Lmt_x0020_Skip(v);
            }
            break;
        }
    }
}

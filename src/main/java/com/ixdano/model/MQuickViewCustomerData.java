/*
 * Holds one customer's quick-view login details as Strings and keeps a shared list of such
 * entries. The static instance from getInstance owns PaymentList, setPaymentList appends to it,
 * and getPaymentList returns that live list.
 */
package com.ixdano.model;

import java.util.ArrayList;
import java.util.List;

public class MQuickViewCustomerData {

    /**
     * Built once at class load and returned by every getInstance call, so all callers share one
     * PaymentList.
     */
    private static MQuickViewCustomerData MPayment = new MQuickViewCustomerData();
    private List<MQuickViewCustomerData> PaymentList = new ArrayList<MQuickViewCustomerData>();
    private String userloginid;
    private String UserName;
    private String TypeOfLoginID;
    private String Description;

    public static MQuickViewCustomerData getInstance() {
        return MPayment;
    }

    public List<MQuickViewCustomerData> getPaymentList() {
        return PaymentList;
    }

    /**
     * Appends a single entry rather than replacing PaymentList. Duplicates and null are kept as
     * passed.
     */
    public void setPaymentList(MQuickViewCustomerData paymentlist) {
        this.PaymentList.add(paymentlist);
    }

    public String getUserloginid() {
        return userloginid;
    }

    public void setUserloginid(String userloginid) {
        this.userloginid = userloginid;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getTypeOfLoginID() {
        return TypeOfLoginID;
    }

    public void setTypeOfLoginID(String typeOfLoginID) {
        TypeOfLoginID = typeOfLoginID;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }
}

/*
 * Holds a customer's UserLoginID, Customer, TypeOfLoginID and Description strings. The object from
 * getInstance accumulates such records in PaymentList through setPaymentList, and getPaymentList
 * reads them back in the order they were added.
 */
package com.ixdano.model;

import java.util.ArrayList;
import java.util.List;

public class MDepositAmountCustomerData {

    /**
     * Built once when the class loads, and every getInstance call returns this one object.
     */
    private static  MDepositAmountCustomerData MPayment = new MDepositAmountCustomerData();

    private String UserLoginID;
    private String Customer;
    private String TypeOfLoginID;
    private String Description;

    private List<MDepositAmountCustomerData> PaymentList = new ArrayList<>();
    public static  MDepositAmountCustomerData getInstance(){
        return MPayment;
    }

    public List<MDepositAmountCustomerData> getPaymentList() {
        return PaymentList;
    }

    /**
     * Appends instead of replacing, so repeated calls grow the list and a duplicate object is
     * stored again.
     */
    public void setPaymentList(MDepositAmountCustomerData paymentlist) {
        this.PaymentList.add(paymentlist);
    }

    public String getUserLoginID() {
        return UserLoginID;
    }

    public void setUserLoginID(String userLoginID) {
        UserLoginID = userLoginID;
    }

    public String getCustomer() {
        return Customer;
    }

    public void setCustomer(String customer) {
        Customer = customer;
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

/*
 * Holds one customer's login ID, name, login type and description, and gathers these entries in a
 * list owned by the shared static instance from getInstance(). Each new instance also creates its
 * own empty list, so data ends up only in the list of the object that receives setCustomerList
 * calls.
 */
package com.ixdano.model;

import java.util.ArrayList;
import java.util.List;

public class MBankReceiptCustomerData {
    // for Customer Data
    private List<MBankReceiptCustomerData> CustomerList;

    /**
     * Built once when the class loads, so every caller works on the same customer list.
     */
    private static MBankReceiptCustomerData ourInstance2 = new MBankReceiptCustomerData();

    public static MBankReceiptCustomerData getInstance() {
        return ourInstance2;
    }

    public MBankReceiptCustomerData() {
        CustomerList = new ArrayList<>();
    }

    public List<MBankReceiptCustomerData> getCustomerList() {
        return CustomerList;
    }

    /**
     * Appends the given entry; clear getCustomerList() first when reloading, or earlier entries
     * remain.
     */
    public void setCustomerList(MBankReceiptCustomerData position) {
        CustomerList.add(position);
    }

    private String UserLoginID;

    public String getUserLoginID() {
        return UserLoginID;
    }

    public void setUserLoginID(String userLoginID) {
        this.UserLoginID = userLoginID;
    }

    private String Customer;

    public String getCustomer() {
        return Customer;
    }

    public void setCustomer(String customer) {
        this.Customer = customer;
    }

    private String TypeOfLoginID;

    public String getTypeOfLoginID() {
        return TypeOfLoginID;
    }

    public void setTypeOfLoginID(String typeOfLoginID) {
        TypeOfLoginID = typeOfLoginID;
    }

    private String Description;

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

}

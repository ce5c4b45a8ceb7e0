/*
 * Models one user detail row as strings: Sl, user name, password fields, login type, and the
 * stockist, sub-stockist, supplier, customer and commission agent columns. A single shared
 * instance from getInstance holds the list and gathers rows through setListItems. Two pairs of
 * similar fields, Password/Passwords and LoginType/TypeOfLogin, are independent of each other.
 * Setting one field of a pair leaves the other untouched, so callers must read the same one they
 * wrote.
 */
package com.ixdano.model;

import java.util.ArrayList;
import java.util.List;

public class MUserDetailADMTable {
    /**
     * Built once at class load, and every getInstance call returns this same object.
     */
    private static MUserDetailADMTable MLotery = new MUserDetailADMTable();
    private String Sl;
    private String CommissionAgent;
    private String UserName;
    private String Password;
    private String LoginType;
    private String Stockist;
    private String SubStockist;
    private String Supplier;
    private String Customer;

    /**
     * Separate from Password and LoginType above. Each field has its own getter and setter, and no
     * value is copied between them.
     */
    private String Passwords;
    private String TypeOfLogin;

    /**
     * Starts empty and grows only through setListItems.
     */
    private List<MUserDetailADMTable> listItems = new ArrayList<>();


    public static MUserDetailADMTable getInstance() {
        return MLotery;
    }

    public List<MUserDetailADMTable> getListItems() {
        return listItems;
    }

    /**
     * Appends the given row. The list keeps insertion order and allows repeats.
     */
    public void setListItems(MUserDetailADMTable listItems) {
        this.listItems.add(listItems);
    }

    public String getCommissionAgent() {
        return CommissionAgent;
    }

    public void setCommissionAgent(String commissionAgent) {
        CommissionAgent = commissionAgent;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String password) {
        Password = password;
    }

    public String getLoginType() {
        return LoginType;
    }

    public void setLoginType(String loginType) {
        LoginType = loginType;
    }

    public String getStockist() {
        return Stockist;
    }

    public void setStockist(String stockist) {
        Stockist = stockist;
    }

    public String getSubStockist() {
        return SubStockist;
    }

    public void setSubStockist(String subStockist) {
        SubStockist = subStockist;
    }

    public String getSupplier() {
        return Supplier;
    }

    public void setSupplier(String supplier) {
        Supplier = supplier;
    }

    public String getCustomer() {
        return Customer;
    }

    public void setCustomer(String customer) {
        Customer = customer;
    }

    public String getPasswords() {
        return Passwords;
    }

    public void setPasswords(String passwords) {
        Passwords = passwords;
    }

    public String getTypeOfLogin() {
        return TypeOfLogin;
    }

    public void setTypeOfLogin(String typeOfLogin) {
        TypeOfLogin = typeOfLogin;
    }

    /**
     * Sl has only this plain getter and setter, and nothing here fills it automatically.
     */
    public String getSl() {
        return Sl;
    }

    public void setSl(String sl) {
        Sl = sl;
    }
}

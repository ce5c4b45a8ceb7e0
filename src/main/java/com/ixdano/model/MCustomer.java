/*
 * Holds customer login records. A shared instance, reached through getInstance or getmCustomer,
 * keeps a list of further MCustomer objects that are added one at a time with setCustomers and
 * emptied with clearCustomers. Each element has its own string fields, check flag and list, and
 * that list stays empty unless something adds to it. All string fields start as empty strings, so
 * getters return "" rather than null before any setter runs.
 */
package com.ixdano.model;

import java.util.ArrayList;
import java.util.List;

public class MCustomer {

    /**
     * Created once when the class loads. Both getInstance and getmCustomer return whatever this
     * field points to at the time of the call.
     */
    private static  MCustomer mCustomer = new MCustomer();

    private String UserLoginID = "";
    private String Customer = "";
    private String TypeOfLoginID = "";
    private String Description = "";
    private String PreferredDB = "";
    private String NickName = "";

    private boolean isChecked;
    private List<MCustomer> customers = new ArrayList<>();

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }

    public static MCustomer getInstance(){
        return  mCustomer;
    }

    public static MCustomer getmCustomer() {
        return mCustomer;
    }

    /**
     * Replaces the shared instance. Later getInstance calls see the new object, while references
     * taken earlier still point to the old one and its list.
     */
    public static void setmCustomer(MCustomer mCustomer) {
        MCustomer.mCustomer = mCustomer;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    /**
     * Returns the live list, not a copy, so changes a caller makes to it show up here.
     */
    public List<MCustomer> getCustomers() {
        return customers;
    }

    /**
     * Appends one element rather than replacing the list. Calling it twice with the same object
     * stores that object twice.
     */
    public void setCustomers(MCustomer customers) {
        this.customers.add(customers);
    }

    public void  clearCustomers(){
        customers.clear();
    }

    public String getPreferredDB() {
        return PreferredDB;
    }

    public void setPreferredDB(String preferredDB) {
        PreferredDB = preferredDB;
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

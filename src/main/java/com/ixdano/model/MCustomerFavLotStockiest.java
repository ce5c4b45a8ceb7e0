/*
 * Describes a customer record made of UserLoginID, Customer, TypeOfLoginID, Description and
 * PreferredDB strings. A shared instance collects such records in a list: callers fill a new
 * object through its setters, pass it to setListItems on getInstance(), and read the records back
 * from getListItems in insertion order. Fields start as null.
 */
package com.ixdano.model;

import java.util.ArrayList;
import java.util.List;

public class MCustomerFavLotStockiest {
    /**
     * Created eagerly, and no setter exists, so every getInstance call returns this same object.
     */
    private static MCustomerFavLotStockiest MLotery = new MCustomerFavLotStockiest();

    private String UserLoginID;
    private String Customer;
    private String TypeOfLoginID;
    private String Description;
    private String PreferredDB;
    private List<MCustomerFavLotStockiest> listItems = new ArrayList<>();

    public static  MCustomerFavLotStockiest getInstance(){
        return MLotery;
    }

    public List<MCustomerFavLotStockiest> getListItems() {
        return listItems;
    }

    /**
     * Appends to the end. Nothing here removes entries, so the list only grows unless a caller
     * clears the list returned by getListItems.
     */
    public void setListItems(MCustomerFavLotStockiest listItems) {
        this.listItems.add(listItems);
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

    public String getPreferredDB() {
        return PreferredDB;
    }

    public void setPreferredDB(String preferredDB) {
        PreferredDB = preferredDB;
    }
}

/*
 * Describes one stockist entry, all as text: customer, login type ID, user login ID, description
 * and preferred DB. It keeps a list of entries on a static instance made when the class loads.
 */
package com.ixdano.model;

import java.util.ArrayList;
import java.util.List;

public class MStockiestRateMstdataLotery {
    private static MStockiestRateMstdataLotery MLotery;

    private List<MStockiestRateMstdataLotery> LoteriesList = new ArrayList<>();

    /**
     * No initializers and no checked flag here, unlike the rate master rows, so each field is null
     * until set.
     */
    private String Customer,TypeOfLoginID, UserLoginID,Description,PreferredDB;

    static {
        MLotery = new MStockiestRateMstdataLotery();
    }

    public static MStockiestRateMstdataLotery getInstance() {
        return MLotery;
    }

    public List<MStockiestRateMstdataLotery> getLoteriesList() {
        return LoteriesList;
    }

    /**
     * Appends the entry to this instance's list. The getter returns that same list, not a copy.
     */
    public void setLoteriesList(MStockiestRateMstdataLotery loteriesList) {
        LoteriesList.add(loteriesList);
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

/*
 * Models one user row for an enable-user listing. It holds the login id, user name, the supplier,
 * stockist, sub-stockist and customer columns, a login type, and Pymt_x0020_Lmt_x0020_Skip. A
 * shared instance from getInstance collects rows through setListItems. The login type is exposed
 * through getUserType and setUserType, which read and write the LoginType field.
 */
package com.ixdano.model;

import java.util.ArrayList;
import java.util.List;

public class MUserMngEnableUser {
    /**
     * Single object returned by every getInstance call, so its list is shared.
     */
    private static MUserMngEnableUser MLotery = new MUserMngEnableUser();
    private String LoginUserID;
    private String Supplier;
    private String Stockist;
    private String SubStockist;
    private String Customer;
    private String UserName;

    /**
     * Read and written only through its identically named accessors, with no conversion.
     */
    private String Pymt_x0020_Lmt_x0020_Skip;
    private String LoginType;

    /**
     * Rows appended to the shared instance stay until a caller clears the list returned by
     * getListItems.
     */
    private List<MUserMngEnableUser> listItems = new ArrayList<>();


    public String getPymt_x0020_Lmt_x0020_Skip() {
        return Pymt_x0020_Lmt_x0020_Skip;
    }

    public void setPymt_x0020_Lmt_x0020_Skip(String pymt_x0020_Lmt_x0020_Skip) {
        Pymt_x0020_Lmt_x0020_Skip = pymt_x0020_Lmt_x0020_Skip;
    }

    public static MUserMngEnableUser getInstance() {
        return MLotery;
    }

    public List<MUserMngEnableUser> getListItems() {
        return listItems;
    }

    /**
     * Appends one row, storing null and duplicates as given.
     */
    public void setListItems(MUserMngEnableUser listItems) {
        this.listItems.add(listItems);
    }

    public String getCustomer() {
        return Customer;
    }

    public void setCustomer(String customer) {
        Customer = customer;
    }

    public String getSupplier() {
        return Supplier;
    }

    public void setSupplier(String supplier) {
        Supplier = supplier;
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

    public String getLoginUserID() {
        return LoginUserID;
    }

    public void setLoginUserID(String loginUserID) {
        LoginUserID = loginUserID;
    }

    public String getUserType() {
        return LoginType;
    }

    /**
     * Writes the LoginType field, so getUserType returns the last value set here.
     */
    public void setUserType(String userType) {
        LoginType = userType;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }
}

/*
 * Minimal user row of login id, login type and user name. The shared instance from getInstance
 * gathers rows through setListItems, and getUserType and setUserType are the accessors for the
 * LoginType field.
 */
package com.ixdano.model;

import java.util.ArrayList;
import java.util.List;

public class MUserMngUser {
    private static MUserMngUser MLotery = new MUserMngUser();
    private String LoginUserID;
    private String LoginType;
    private String UserName;
    private List<MUserMngUser> listItems = new ArrayList<>();


    public static MUserMngUser getInstance() {
        return MLotery;
    }

    public List<MUserMngUser> getListItems() {
        return listItems;
    }

    /**
     * Adds and never replaces: each call grows the shared list by one.
     */
    public void setListItems(MUserMngUser listItems) {
        this.listItems.add(listItems);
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

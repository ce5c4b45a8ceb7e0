/*
 * Holds one commission agent's login ID and name. One eagerly created shared instance keeps a list
 * that gathers agent objects. Every new object starts with an empty list of its own.
 */
package com.ixdano.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A commission agent (user login ID and user name); the shared instance collects the agents
 * CommAgentRateMstComnDataParser reads.
 */
public class MCommAgentRateMstComndata {

    private static MCommAgentRateMstComndata ourInstance = new MCommAgentRateMstComndata();
    private List<MCommAgentRateMstComndata> LoteriesList = new ArrayList<>();
    private String UserLoginID;
    private String UserName;

    public static MCommAgentRateMstComndata getInstance() {
        return ourInstance;
    }

    /**
     * Returns the live list, so changes made through it are seen by every holder of the instance.
     */
    public List<MCommAgentRateMstComndata> getLoteriesList() {
        return LoteriesList;
    }

    /**
     * Appends rather than replaces, so the same object passed twice is listed twice.
     */
    public void setLoteriesList(MCommAgentRateMstComndata position) {
        LoteriesList.add(position);
    }

    public String getUserLoginID() {
        return UserLoginID;
    }

    public void setUserLoginID(String userLoginID) {
        UserLoginID = userLoginID;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }
}

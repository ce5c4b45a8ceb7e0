/*
 * Holds one lottery group's ID, code, name and active flag. One eagerly created shared instance
 * keeps a list that gathers group objects. Every new object starts with its own empty list.
 */
package com.ixdano.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A lottery group; the shared instance collects the groups LotteryGroupDataParser reads.
 */
public class MLotteryGroupData {

    private static MLotteryGroupData ourInstance = new MLotteryGroupData();
    private List<MLotteryGroupData> LotteryGroupList = new ArrayList<>();
    private String LotteryGroupID;
    private String GroupCode;
    private String GroupName;
    private String IsActive;

    public static MLotteryGroupData getInstance() {
        return ourInstance;
    }

    /**
     * Returns the live list, not a copy, so additions made through it show up for every caller.
     */
    public List<MLotteryGroupData> getLotteryGroupList() {
        return LotteryGroupList;
    }

    /**
     * Each call appends; the list grows by one per call and this class never removes an entry, so
     * repeat calls leave duplicates.
     */
    public void setLotteryGroupList(MLotteryGroupData group) {
        LotteryGroupList.add(group);
    }

    public String getLotteryGroupID() {
        return LotteryGroupID;
    }

    public void setLotteryGroupID(String lotteryGroupID) {
        LotteryGroupID = lotteryGroupID;
    }

    public String getGroupCode() {
        return GroupCode;
    }

    public void setGroupCode(String groupCode) {
        GroupCode = groupCode;
    }

    public void setGroupName(String groupName) {
        GroupName = groupName;
    }

    public void setIsActive(String isActive) {
        IsActive = isActive;
    }
}

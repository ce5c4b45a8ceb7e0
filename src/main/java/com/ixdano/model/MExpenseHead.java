/*
 * Represents an expense-head entry with the same string fields as MEditExpenseHead. The shared
 * instance collects entries in BankList through setBankList, and getBankList returns them in the
 * order they were appended. Fields start as null until set.
 */
package com.ixdano.model;

import java.util.ArrayList;
import java.util.List;

public class MExpenseHead {

    /**
     * Single eagerly created object that getInstance returns on every call.
     */
    private static MExpenseHead MBank = new MExpenseHead();

    private String AccountHeadID;
    private String AccountHeadDate;
    private String Amount;
    private String Narration;
    private String AccountHeadEntryID;
    private String Description;
    private List<MExpenseHead> BankList = new ArrayList<>();
    public static  MExpenseHead getInstance(){
        return MBank;
    }

    /**
     * Hands back the list itself rather than a copy, so a caller's edits change the shared state.
     */
    public List<MExpenseHead> getBankList() {
        return BankList;
    }
    /**
     * Appends one entry per call, and nothing here removes entries.
     */
    public void setBankList(MExpenseHead bankList) {
        this.BankList.add(bankList);
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getAccountHeadID() {
        return AccountHeadID;
    }

    public void setAccountHeadID(String accountHeadID) {
        AccountHeadID = accountHeadID;
    }

    public String getAccountHeadDate() {
        return AccountHeadDate;
    }

    public void setAccountHeadDate(String accountHeadDate) {
        AccountHeadDate = accountHeadDate;
    }

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }

    public String getNarration() {
        return Narration;
    }

    public void setNarration(String narration) {
        Narration = narration;
    }

    public String getAccountHeadEntryID() {
        return AccountHeadEntryID;
    }

    public void setAccountHeadEntryID(String accountHeadEntryID) {
        AccountHeadEntryID = accountHeadEntryID;
    }
}

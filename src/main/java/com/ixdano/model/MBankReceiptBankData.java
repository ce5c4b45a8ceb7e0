/*
 * Carries a bank account head ID and description, and collects such entries in the list of a
 * shared static instance. Rows are appended with setBankList and read back with getBankList.
 */
package com.ixdano.model;

import java.util.ArrayList;
import java.util.List;

public class MBankReceiptBankData {

    // for Bank Data
    private List<MBankReceiptBankData> BankList;

    private static MBankReceiptBankData ourInstance3 = new MBankReceiptBankData();

    public static MBankReceiptBankData getInstance() {
        return ourInstance3;
    }

    public MBankReceiptBankData() {
        BankList = new ArrayList<>();
    }

    public List<MBankReceiptBankData> getBankList() {
        return BankList;
    }

    /**
     * Adds one entry to the end of the list; it never replaces the list, so reloading without
     * clearing it keeps the old entries.
     */
    public void setBankList(MBankReceiptBankData position) {
        BankList.add(position);
    }

    private String AccountHeadID;

    public String getAccountHeadID() {
        return AccountHeadID;
    }

    public void setAccountHeadID(String accountHeadID) {
        this.AccountHeadID = accountHeadID;
    }

    private String Description;

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        this.Description = description;
    }
}

/*
 * Carries one expense report entry: AccountHeadID, AccountHeadDate, CustomerID, Description,
 * Amount, Narration and AccountHeadEntryID, all stored as strings. The shared instance from
 * getInstance holds a list filled through setListItems. Each appended entry is a separate object
 * whose own list stays empty unless something adds to it.
 */
package com.ixdano.model;

import java.util.ArrayList;
import java.util.List;

public class MExpenseReportDataEntry {
 /**
  * Created once at class load. No setter replaces it, so every caller shares this object and its
  * list.
  */
 private static MExpenseReportDataEntry MLotery = new MExpenseReportDataEntry();

    private String AccountHeadID;
    private String AccountHeadDate;
    private String CustomerID;
    private String Description;
    private String Amount;
    private String Narration;
    private String AccountHeadEntryID;
    /**
     * Keeps entries in insertion order, and getListItems returns this same list rather than a
     * copy.
     */
    private List<MExpenseReportDataEntry> listItems = new ArrayList<>();

    public static  MExpenseReportDataEntry getInstance(){
        return MLotery;
    }

    public List<MExpenseReportDataEntry> getListItems() {
        return listItems;
    }

    /**
     * Appends rather than assigns. For example, passing entries A then B leaves the list as [A,
     * B].
     */
    public void setListItems(MExpenseReportDataEntry listItems) {
        this.listItems.add(listItems);
    }

    public String getAccountHeadDate() {
        return AccountHeadDate;
    }

    public void setAccountHeadDate(String accountHeadDate) {
        AccountHeadDate = accountHeadDate;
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

    public String getCustomerID() {
        return CustomerID;
    }

    public void setCustomerID(String customerID) {
        CustomerID = customerID;
    }

    public String getAccountHeadEntryID() {
        return AccountHeadEntryID;
    }

    public void setAccountHeadEntryID(String accountHeadEntryID) {
        AccountHeadEntryID = accountHeadEntryID;
    }
}

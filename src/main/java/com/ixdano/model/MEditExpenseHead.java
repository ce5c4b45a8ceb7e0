/*
 * Models one expense-head entry as AccountHeadID, Description, AccountHeadDate, Amount, Narration
 * and AccountHeadEntryID strings. The instance from getInstance gathers entries in a list: a
 * caller builds each entry through the setters and hands it to setListItems. Every field is plain
 * text, so any date or amount checks happen outside this class.
 */
package com.ixdano.model;

import java.util.ArrayList;
import java.util.List;

public class MEditExpenseHead {
 /**
  * Created eagerly and never reassigned here, so getInstance always returns the same object.
  */
 private static MEditExpenseHead MLotery = new MEditExpenseHead();

    private String AccountHeadID;
    private String Description;
    private String AccountHeadDate;
    private String Amount;
    private String Narration;
    private String AccountHeadEntryID;
    private List<MEditExpenseHead> listItems = new ArrayList<>();

    public static MEditExpenseHead getInstance() {
        return MLotery;
    }

    /**
     * Returns the live list, so callers can read, reorder or clear it directly.
     */
    public List<MEditExpenseHead> getListItems() {
        return listItems;
    }

    /**
     * Appends the given entry and keeps any earlier ones.
     */
    public void setListItems(MEditExpenseHead listItems) {
        this.listItems.add(listItems);
    }

    public String getAccountHeadEntryID() {
        return AccountHeadEntryID;
    }

    public void setAccountHeadEntryID(String accountHeadEntryID) {
        AccountHeadEntryID = accountHeadEntryID;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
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

    public String getAccountHeadID() {
        return AccountHeadID;
    }

    public void setAccountHeadID(String accountHeadID) {
        AccountHeadID = accountHeadID;
    }
}

/*
 * The static instance created at class load is the container: getListItems exposes its list, and
 * setListItems appends one row per call. Each row holds the customer, date, opening, debit,
 * credit, balance, remark and advance-paid values as raw strings. No parsing, sums or balance
 * checks are done here.
 */
package com.ixdano.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One trial-balance row of the central database report; the shared instance collects the rows
 * TrialBalanceDatabaseRPTDataParser reads.
 */
public class MTrialBalanceDatabaseRPTTable {

    /**
     * Built eagerly when the class loads, so getInstance never returns null.
     */
    private static MTrialBalanceDatabaseRPTTable MLotery = new MTrialBalanceDatabaseRPTTable();
    private List<MTrialBalanceDatabaseRPTTable> listItems = new ArrayList<>();
    private String Customer;
    private String Date;
    private String Opening;
    private String Dr;
    private String Cr;
    private String Balance;
    private String Remark;
    private String Advance_x0020_Amount_x0020_Paid;

    public static MTrialBalanceDatabaseRPTTable getInstance() {
        return MLotery;
    }

    public List<MTrialBalanceDatabaseRPTTable> getListItems() {
        return listItems;
    }

    /**
     * Appends the given row to the shared list. Nothing in this class removes rows, so each later
     * load adds to the earlier ones.
     */
    public void setListItems(MTrialBalanceDatabaseRPTTable listItems) {
        this.listItems.add(listItems);
    }

    public String getCustomer() {
        return Customer;
    }

    public void setCustomer(String customer) {
        Customer = customer;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public String getOpening() {
        return Opening;
    }

    public void setOpening(String opening) {
        Opening = opening;
    }

    public String getDr() {
        return Dr;
    }

    public void setDr(String dr) {
        Dr = dr;
    }

    public String getCr() {
        return Cr;
    }

    public void setCr(String cr) {
        Cr = cr;
    }

    public String getBalance() {
        return Balance;
    }

    public void setBalance(String balance) {
        Balance = balance;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public String getAdvance_x0020_Amount_x0020_Paid() {
        return Advance_x0020_Amount_x0020_Paid;
    }

    public void setAdvance_x0020_Amount_x0020_Paid(String advance_x0020_Amount_x0020_Paid) {
        Advance_x0020_Amount_x0020_Paid = advance_x0020_Amount_x0020_Paid;
    }
}

/*
 * Models one report row with string columns for dates, Account_x0020_Head, Opening, Dr, Cr,
 * Balance, customer, remark and Advance_x0020_Amount_x0020_Paid. The same class also serves as the
 * row container. getInstance returns a single instance created at class load, whose list
 * accumulates rows through setListItems. Every figure is kept as a string, so any arithmetic or
 * sorting needs parsing by the caller.
 */
package com.ixdano.model;

import java.util.ArrayList;
import java.util.List;

public class MTrialBalanceAdminRPTTable {
    /**
     * Shared instance: each getInstance call returns this same object, so its list is visible to
     * every caller.
     */
    private static MTrialBalanceAdminRPTTable MLotery = new MTrialBalanceAdminRPTTable();

    /**
     * These fields are not initialised, so each getter returns null until its setter runs.
     */
    private String SalesandPaymentDate;
    private String Account_x0020_Head;
    private String Opening;
    private String Dr;
    private String Cr;
    private String Balance;

    private String Salesdate;
    private String Customer;

    private String Remark;
    private String Advance_x0020_Amount_x0020_Paid;



    /**
     * Rows added to the shared instance accumulate across uses until a caller clears the list
     * returned by getListItems.
     */
    private List<MTrialBalanceAdminRPTTable> listItems = new ArrayList<>();


    public static MTrialBalanceAdminRPTTable getInstance() {
        return MLotery;
    }

    public List<MTrialBalanceAdminRPTTable> getListItems() {
        return listItems;
    }

    /**
     * Appends rather than replaces, so calling it twice with the same row stores that row twice.
     */
    public void setListItems(MTrialBalanceAdminRPTTable listItems) {
        this.listItems.add(listItems);
    }




    public String getSalesandPaymentDate() {
        return SalesandPaymentDate;
    }

    /**
     * Assigns the text directly and makes no check on the date format.
     */
    public void setSalesandPaymentDate(String salesandPaymentDate) {
        SalesandPaymentDate = salesandPaymentDate;
    }

    public String getAccount_x0020_Head() {
        return Account_x0020_Head;
    }

    public void setAccount_x0020_Head(String account_x0020_Head) {
        Account_x0020_Head = account_x0020_Head;
    }

    public String getAdvance_x0020_Amount_x0020_Paid() {
        return Advance_x0020_Amount_x0020_Paid;
    }

    public void setAdvance_x0020_Amount_x0020_Paid(String advance_x0020_Amount_x0020_Paid) {
        Advance_x0020_Amount_x0020_Paid = advance_x0020_Amount_x0020_Paid;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public String getCustomer() {
        return Customer;
    }

    public void setCustomer(String customer) {
        Customer = customer;
    }

    public String getSalesdate() {
        return Salesdate;
    }

    public void setSalesdate(String salesdate) {
        Salesdate = salesdate;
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


}

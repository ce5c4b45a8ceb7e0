/*
 * Holds one row of an expense report as strings: AccountHeadId, Account_x0020_Head, Cr, Dr,
 * Customer, Narration, AccountHeadDate and SL. The shared instance from getInstance accumulates
 * rows in a list through setListItems, and getListItems reads them back in the order they were
 * added. No value is parsed or checked, so numeric or date handling is left to callers.
 */
package com.ixdano.model;

import java.util.ArrayList;
import java.util.List;

public class MExpenseReportRPTTable {

 /**
  * Eagerly created object returned by every getInstance call.
  */
 private static MExpenseReportRPTTable MLotery = new MExpenseReportRPTTable();

    private String AccountHeadId;
    private String Account_x0020_Head;
    /**
     * Cr and Dr are separate strings, and nothing here sums or compares them.
     */
    private String Cr;
    private String Dr;
    private String Customer;
    private String Narration;
    private String AccountHeadDate;
    private String SL;
    /**
     * Starts empty. Callers reach it only through getListItems, which returns the live list.
     */
    private List<MExpenseReportRPTTable> listItems = new ArrayList<>();

    public static  MExpenseReportRPTTable getInstance(){
        return MLotery;
    }

    public List<MExpenseReportRPTTable> getListItems() {
        return listItems;
    }

    /**
     * Appends the row at the end and leaves earlier rows untouched.
     */
    public void setListItems(MExpenseReportRPTTable listItems) {
        this.listItems.add(listItems);
    }

    public String getAccountHeadDate() {
        return AccountHeadDate;
    }

    public void setAccountHeadDate(String accountHeadDate) {
        AccountHeadDate = accountHeadDate;
    }

    public String getAccountHeadId() {
        return AccountHeadId;
    }

    public void setAccountHeadId(String accountHeadId) {
        AccountHeadId = accountHeadId;
    }

    public String getAccount_x0020_Head() {
        return Account_x0020_Head;
    }

    public void setAccount_x0020_Head(String account_x0020_Head) {
        Account_x0020_Head = account_x0020_Head;
    }

    public String getCr() {
        return Cr;
    }

    public void setCr(String cr) {
        Cr = cr;
    }

    public String getDr() {
        return Dr;
    }

    public void setDr(String dr) {
        Dr = dr;
    }

    public String getCustomer() {
        return Customer;
    }

    public void setCustomer(String customer) {
        Customer = customer;
    }

    public String getNarration() {
        return Narration;
    }

    public void setNarration(String narration) {
        Narration = narration;
    }

    public String getSL() {
        return SL;
    }

    public void setSL(String SL) {
        this.SL = SL;
    }
}

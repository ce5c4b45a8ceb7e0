/*
 * Represents one bank statement line, holding date, customer, type, narration, account head and
 * credit or debit amounts as text. Lines are appended to the list of a shared static instance and
 * read back through getListItems.
 */
package com.ixdano.model;

import java.util.ArrayList;
import java.util.List;

public class MBankStatementRPTTable {

    // data list
    private List<MBankStatementRPTTable> listItems;

    private static MBankStatementRPTTable ourInstance = new MBankStatementRPTTable();

    public static MBankStatementRPTTable getInstance() {
        return ourInstance;
    }

    public MBankStatementRPTTable() {
        listItems = new ArrayList<>();
    }

    public List<MBankStatementRPTTable> getListItems() {
        return listItems;
    }

    /**
     * Appends, never replaces; the returned list is the same live object, so clearing it through
     * getListItems() resets the statement for all users.
     */
    public void setListItems(MBankStatementRPTTable position) {
        listItems.add(position);
    }

    /**
     * Cr and Dr are separate text values, so a running balance must parse both, and must treat
     * null as unset.
     */
    private String Cr;

    public String getCr() {
        return Cr;
    }

    public void setCr(String cr) {
        this.Cr = cr;
    }

    private String SalesDate;

    public String getSalesDate() {
        return SalesDate;
    }

    public void setSalesDate(String salesDate) {
        this.SalesDate = salesDate;
    }

    private String Customer;

    public String getCustomer() {
        return Customer;
    }

    public void setCustomer(String customer) {
        this.Customer = customer;
    }

    private String Type;

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        this.Type = type;
    }

    private String Dr;

    public String getDr() {
        return Dr;
    }

    public void setDr(String dr) {
        this.Dr = dr;
    }

    private String Naration;

    public String getNaration() {
        return Naration;
    }

    public void setNaration(String naration) {
        this.Naration = naration;
    }

    private String Account_x0020_Head;

    public String getAccount_x0020_Head() {
        return Account_x0020_Head;
    }

    public void setAccount_x0020_Head(String account_x0020_Head) {
        this.Account_x0020_Head = account_x0020_Head;
    }

}

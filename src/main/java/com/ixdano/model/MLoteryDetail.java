/*
 * Describes a sale summary: SalesID, SalesDate, Customer, TotalAmt, Counts and Nick, all strings
 * starting as "". The shared instance from getInstance collects summaries in MLoteryDetailList
 * through setMLoteryDetailList, and reads return them in insertion order.
 */
package com.ixdano.model;

import java.util.ArrayList;
import java.util.List;

public class MLoteryDetail {

    /**
     * Eagerly created object returned by every getInstance call.
     */
    private static MLoteryDetail MLoteryDetail = new MLoteryDetail();

    /**
     * Defaults to an empty string rather than null, so getters return "" before any setter runs.
     */
    private String SalesID = "";
    private String SalesDate = "";
    private String Customer = "";
    private String TotalAmt = "";
    private String Counts = "";
    private String Nick = "";

    private List<MLoteryDetail> MLoteryDetailList = new ArrayList<>();

    public static MLoteryDetail getInstance(){
        return  MLoteryDetail;
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<MLoteryDetail> getMLoteryDetailList() {
        return MLoteryDetailList;
    }

    /**
     * Appends the summary at the end. Repeated calls grow the list and never replace earlier
     * entries.
     */
    public void setMLoteryDetailList(MLoteryDetail MLoteryDetailList) {
        this.MLoteryDetailList.add(MLoteryDetailList);
    }

    public String getSalesID() {
        return SalesID;
    }

    public void setSalesID(String salesID) {
        this.SalesID = salesID;
    }

    public String getSalesDate() {
        return SalesDate;
    }

    public void setSalesDate(String salesDate) {
        this.SalesDate = salesDate;
    }

    public String getCustomer() {
        return Customer;
    }

    public void setCustomer(String customer) {
        this.Customer = customer;
    }

    public String getTotalAmt() {
        return TotalAmt;
    }

    public void setTotalAmt(String totalAmt) {
        this.TotalAmt = totalAmt;
    }

    public String getCounts() {
        return Counts;
    }

    public void setCounts(String counts) {
        Counts = counts;
    }

    public String getNick() {
        return Nick;
    }

    public void setNick(String nick) {
        Nick = nick;
    }
}

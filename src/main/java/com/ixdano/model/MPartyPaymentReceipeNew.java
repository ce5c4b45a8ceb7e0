/*
 * A single instance, created when the class loads and returned by getInstance, serves as the
 * container. Its list holds further instances, each one row whose account, customer, two amount
 * and sales-date values are kept as unparsed strings. setLoteriesList adds one row per call rather
 * than replacing the list, so rows from successive calls build up in the shared list.
 */
package com.ixdano.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One party payment/receipt row; the shared instance collects the rows PartyPaymentReceipeNewParser
 * reads.
 */
public class MPartyPaymentReceipeNew {

    private static MPartyPaymentReceipeNew ourInstance = new MPartyPaymentReceipeNew();
    private List<MPartyPaymentReceipeNew> LoteriesList = new ArrayList<>();
    private String AccountID;
    private String CustomerID;
    private String Amount;
    private String Amount1;
    private String SalesDate;

    public static MPartyPaymentReceipeNew getInstance() {
        return ourInstance;
    }

    public List<MPartyPaymentReceipeNew> getLoteriesList() {
        return LoteriesList;
    }

    /**
     * Despite the setter name, this appends the given row. A null row is added as is, since
     * ArrayList accepts null.
     */
    public void setLoteriesList(MPartyPaymentReceipeNew row) {
        LoteriesList.add(row);
    }

    public String getAccountID() {
        return AccountID;
    }

    public void setAccountID(String accountID) {
        AccountID = accountID;
    }

    public String getCustomerID() {
        return CustomerID;
    }

    public void setCustomerID(String customerID) {
        CustomerID = customerID;
    }

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }

    public String getAmount1() {
        return Amount1;
    }

    public void setAmount1(String amount1) {
        Amount1 = amount1;
    }

    public String getSalesDate() {
        return SalesDate;
    }

    public void setSalesDate(String salesDate) {
        SalesDate = salesDate;
    }
}

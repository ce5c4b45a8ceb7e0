/*
 * Holds one customer's cash figures, namely the amount to receive, the amount to give and the
 * balance, all as text. These entries are collected in the list of a shared static instance
 * through setLoteriesList and read back with getLoteriesList.
 */
package com.ixdano.model;

import java.util.ArrayList;
import java.util.List;

public class MCashReceivedReport {

    // for Customer Data
    private List<MCashReceivedReport> LoteriesList;

    private static MCashReceivedReport ourInstance = new MCashReceivedReport();

    public static MCashReceivedReport getInstance() {
        return ourInstance;
    }

    public MCashReceivedReport() {
        LoteriesList = new ArrayList<>();
    }

    public List<MCashReceivedReport> getLoteriesList() {
        return LoteriesList;
    }

    /**
     * Adds one entry to the end of the shared list, and duplicates are kept.
     */
    public void setLoteriesList(MCashReceivedReport position) {
        LoteriesList.add(position);
    }

    private String customerid;

    public String getCustomerid() {
        return customerid;
    }

    public void setCustomerid(String customerid) {
        this.customerid = customerid;
    }

    private String username;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    private String Amount_x0020_to_x0020_Receive;

    public String getAmount_x0020_to_x0020_Receive() {
        return Amount_x0020_to_x0020_Receive;
    }

    public void setAmount_x0020_to_x0020_Receive(String amount_x0020_to_x0020_Receive) {
        Amount_x0020_to_x0020_Receive = amount_x0020_to_x0020_Receive;
    }

    private String Amount_x0020_to_x0020_Give;

    public String getAmount_x0020_to_x0020_Give() {
        return Amount_x0020_to_x0020_Give;
    }

    public void setAmount_x0020_to_x0020_Give(String amount_x0020_to_x0020_Give) {
        Amount_x0020_to_x0020_Give = amount_x0020_to_x0020_Give;
    }

    /**
     * Stored as supplied; it is not computed here from the receive and give amounts, so it can
     * differ from their difference.
     */
    private String Balance;

    public String getBalance() {
        return Balance;
    }

    public void setBalance(String balance) {
        Balance = balance;
    }
}

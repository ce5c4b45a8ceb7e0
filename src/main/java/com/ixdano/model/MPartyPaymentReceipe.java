/*
 * Stores one party's payment-receipt figures as text and keeps a shared list of such entries. The
 * single instance from getInstance owns LoteriesList. setLoteriesList appends one entry to it, and
 * getLoteriesList hands back the live list for reading or clearing.
 */
package com.ixdano.model;

import java.util.ArrayList;
import java.util.List;

public class MPartyPaymentReceipe {

    /**
     * Built at class load. getInstance always returns this object, so every caller sees the same
     * accumulated list.
     */
    private static MPartyPaymentReceipe MLotery = new MPartyPaymentReceipe();
    private List<MPartyPaymentReceipe> LoteriesList = new ArrayList<MPartyPaymentReceipe>();;
    private String customerid;
    private String username;
    private String Amount_to_Receive;
    private String Amount_to_Give;
    private String Balance;

    public static MPartyPaymentReceipe getInstance() {

        return MLotery;
    }

    public List<MPartyPaymentReceipe> getLoteriesList() {
        return LoteriesList;
    }

    /**
     * Adds one entry per call rather than assigning a list. Duplicates and null are stored as
     * given.
     */
    public void setLoteriesList(MPartyPaymentReceipe loteriesList) {
        LoteriesList.add(loteriesList);
    }

    public String getCustomerid() {
        return customerid;
    }

    public void setCustomerid(String customerid) {
        this.customerid = customerid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAmount_to_Receive() {
        return Amount_to_Receive;
    }

    public void setAmount_to_Receive(String amount_to_Receive) {
        Amount_to_Receive = amount_to_Receive;
    }

    public String getAmount_to_Give() {
        return Amount_to_Give;
    }

    public void setAmount_to_Give(String amount_to_Give) {
        Amount_to_Give = amount_to_Give;
    }

    public String getBalance() {
        return Balance;
    }

    public void setBalance(String balance) {
        Balance = balance;
    }
}

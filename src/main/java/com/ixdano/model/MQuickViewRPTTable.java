/*
 * Holds one row of a quick-view report: login type, customer, description, rate figures, limits,
 * trail balance, sales and advance amount, all as text. The static instance from getInstance
 * serves as the container. setListItems appends a row to its list, and getListItems returns the
 * same list object. Since the values are Strings, numeric work on limits or balances requires
 * parsing, and an unset field reads as null.
 */
package com.ixdano.model;

import java.util.ArrayList;
import java.util.List;

public class MQuickViewRPTTable {

    /**
     * Created at class load; getInstance returns this same object every time, so its list is
     * common to all users of the class.
     */
    private static MQuickViewRPTTable MLotery = new MQuickViewRPTTable();
    private List<MQuickViewRPTTable> listItems = new ArrayList<MQuickViewRPTTable>();
    ;
    private String TypeOfLoginID;
    private String Customer;
    private String Description;
    private String Special;
    private String Super;
    private String Daily_x0020_Credit_x0020_Limit;
    private String PaymentLimit;
    private String Trail_x0020_Balance;
    private String SalesAmount;
    private String Advacne_x0020_Amount_x0020_Paid;

    public static MQuickViewRPTTable getInstance() {
        return MLotery;
    }

    public List<MQuickViewRPTTable> getListItems() {
        return listItems;
    }

    /**
     * Each call adds the argument at the end of the list. The list is never reassigned, and
     * nothing in this class clears it.
     */
    public void setListItems(MQuickViewRPTTable listItems) {
        this.listItems.add(listItems);
    }

    public String getSpecial() {
        return Special;
    }

    public void setSpecial(String special) {
        Special = special;
    }

    public String getTypeOfLoginID() {
        return TypeOfLoginID;
    }

    public void setTypeOfLoginID(String typeOfLoginID) {
        TypeOfLoginID = typeOfLoginID;
    }

    public String getCustomer() {
        return Customer;
    }

    public void setCustomer(String customer) {
        Customer = customer;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getDaily_x0020_Credit_x0020_Limit() {
        return Daily_x0020_Credit_x0020_Limit;
    }

    public void setDaily_x0020_Credit_x0020_Limit(String daily_x0020_Credit_x0020_Limit) {
        Daily_x0020_Credit_x0020_Limit = daily_x0020_Credit_x0020_Limit;
    }

    public String getPaymentLimit() {
        return PaymentLimit;
    }

    public void setPaymentLimit(String paymentLimit) {
        PaymentLimit = paymentLimit;
    }

    public String getTrail_x0020_Balance() {
        return Trail_x0020_Balance;
    }

    public void setTrail_x0020_Balance(String trail_x0020_Balance) {
        Trail_x0020_Balance = trail_x0020_Balance;
    }

    public String getSalesAmount() {
        return SalesAmount;
    }

    public void setSalesAmount(String salesAmount) {
        SalesAmount = salesAmount;
    }

    public String getAdvacne_x0020_Amount_x0020_Paid() {
        return Advacne_x0020_Amount_x0020_Paid;
    }

    public void setAdvacne_x0020_Amount_x0020_Paid(String advacne_x0020_Amount_x0020_Paid) {
        Advacne_x0020_Amount_x0020_Paid = advacne_x0020_Amount_x0020_Paid;
    }

    public String getSuper() {
        return Super;
    }

    /**
     * The parameter cannot be named super because that is a reserved Java keyword; the value is
     * stored in the Super field.
     */
    public void setSuper(String aSuper) {
        this.Super = aSuper;
    }
}

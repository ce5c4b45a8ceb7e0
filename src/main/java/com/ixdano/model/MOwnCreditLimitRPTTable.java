/*
 * Holds one row of a credit-limit report as plain String fields, and also acts as the row
 * container. A single shared instance, reached through getInstance, owns a list. Row objects
 * filled through the setters are appended to that list with setListItems, and getListItems returns
 * the same live list. Amounts and limits are kept as text, so any sums or comparisons need the
 * values parsed first.
 */
package com.ixdano.model;

import java.util.ArrayList;
import java.util.List;

public class MOwnCreditLimitRPTTable {

    /**
     * Created once when the class loads. Every getInstance call returns this same object, so its
     * list is shared by all code that reaches the class this way.
     */
    private static MOwnCreditLimitRPTTable MLotery = new MOwnCreditLimitRPTTable();
    /**
     * Every instance gets its own list, but only the shared instance's list is reachable through
     * getInstance. Nothing in this class empties it, so rows keep accumulating until the returned
     * list is cleared.
     */
    private List<MOwnCreditLimitRPTTable> listItems = new ArrayList<MOwnCreditLimitRPTTable>();
    ;
    private String Amount;
    private String UserName;
    private String Credit_x0020_Limit;
    private String Payment_x0020_Limit;
    private String Special_x0020_in_x0020__x0025_;
    private String Super_x0020_in_x0020__x0025_;

    private String TicketName;
    private String Amount1;
    private String LotteryGroup;

    public static MOwnCreditLimitRPTTable getInstance() {
        return MLotery;
    }

    public List<MOwnCreditLimitRPTTable> getListItems() {
        return listItems;
    }

    /**
     * Appends the argument instead of replacing the list. Three calls add three rows, the same
     * object passed twice is stored twice, and a null argument becomes a null element.
     */
    public void setListItems(MOwnCreditLimitRPTTable listItems) {
        this.listItems.add(listItems);
    }

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String amount) {
        this.Amount = amount;
    }


    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        this.UserName = userName;
    }

    public String getCredit_x0020_Limit() {
        return Credit_x0020_Limit;
    }

    public void setCredit_x0020_Limit(String credit_x0020_Limit) {
        Credit_x0020_Limit = credit_x0020_Limit;
    }

    public String getPayment_x0020_Limit() {
        return Payment_x0020_Limit;
    }

    public void setPayment_x0020_Limit(String payment_x0020_Limit) {
        Payment_x0020_Limit = payment_x0020_Limit;
    }

    public String getSpecial_x0020_in_x0020__x0025_() {
        return Special_x0020_in_x0020__x0025_;
    }

    public void setSpecial_x0020_in_x0020__x0025_(String special_x0020_in_x0020__x0025_) {
        Special_x0020_in_x0020__x0025_ = special_x0020_in_x0020__x0025_;
    }

    public String getSuper_x0020_in_x0020__x0025_() {
        return Super_x0020_in_x0020__x0025_;
    }

    public void setSuper_x0020_in_x0020__x0025_(String super_x0020_in_x0020__x0025_) {
        Super_x0020_in_x0020__x0025_ = super_x0020_in_x0020__x0025_;
    }

    public String getTicketName() {
        return TicketName;
    }

    public void setTicketName(String ticketName) {
        TicketName = ticketName;
    }

    public String getAmount1() {
        return Amount1;
    }

    public void setAmount1(String amount1) {
        Amount1 = amount1;
    }

    public String getLotteryGroup() {
        return LotteryGroup;
    }

    public void setLotteryGroup(String lotteryGroup) {
        LotteryGroup = lotteryGroup;
    }
}

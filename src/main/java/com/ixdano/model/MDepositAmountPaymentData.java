/*
 * Represents one payment as Customer, PaymentDate and Amount strings plus a checked flag. The
 * instance from getInstance collects payments in PaymentList by appending through setPaymentList.
 * Amount and date stay as text here and are not parsed.
 */
package com.ixdano.model;

import java.util.ArrayList;
import java.util.List;

public class MDepositAmountPaymentData {

    private static  MDepositAmountPaymentData MPayment = new MDepositAmountPaymentData();

    private String Customer;
    private String PaymentDate;
    private String Amount;

    private List<MDepositAmountPaymentData> PaymentList = new ArrayList<>();
    /**
     * Starts true, unlike the check flags of the other models here, so a newly built payment
     * counts as checked until setChecked(false) is called.
     */
    private boolean isChecked = true;

    public static  MDepositAmountPaymentData getInstance(){
        return MPayment;
    }

    public List<MDepositAmountPaymentData> getPaymentList() {
        return PaymentList;
    }

    /**
     * Adds one payment at the end of the list and never clears or replaces it.
     */
    public void setPaymentList(MDepositAmountPaymentData paymentlist) {
        this.PaymentList.add(paymentlist);
    }

    public String getCustomer() {
        return Customer;
    }

    public void setCustomer(String customer) {
        Customer = customer;
    }

    public String getPaymentDate() {
        return PaymentDate;
    }

    public void setPaymentDate(String paymentDate) {
        PaymentDate = paymentDate;
    }

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }
}

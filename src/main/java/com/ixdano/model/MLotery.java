/*
 * Models a lottery sale line with ticket, rate, customer, date, sales and detail IDs, an amount, a
 * count and several display flags. The instance from getInstance keeps a list of these lines.
 * Unlike the other models here, setLoteriesList inserts each new line at the front, so the newest
 * line is read first. String fields start as null, Amount as null, Count as 0 and every boolean as
 * false.
 */
package com.ixdano.model;

import java.util.ArrayList;
import java.util.List;

public class MLotery {

    /**
     * Built once when the class loads and never reassigned here, so every getInstance call returns
     * this object and shares its list.
     */
    private static MLotery MLotery = new MLotery();

    private String SerialNo;
    private String SalesID;
    private String LotteryID;
    private String TicketName;
    private String TicketLength;
    private String rate;
    private String TicketLength1;
    private String CustomerName;
    private String Date;
    private String SalesDetailID;
    private String NickName;
    private String CustomerID;

    /**
     * A boxed Double that starts as null. Unboxing it into a double before setAmount has run
     * throws NullPointerException.
     */
    private Double Amount;

    /**
     * A primitive, so it reads 0 until setCount is called.
     */
    private int Count;

    /**
     * These flags are independent and all start false. Nothing in this class sets one based on
     * another.
     */
    private boolean selected;
    private boolean isItemExist;
    private boolean isItemDisplayed;

    private boolean redBackground;
    /**
     * Held as a String, not a boolean, so callers compare its text themselves.
     */
    private String Editable;

    private boolean isListEMPTY;

    public String getCustomerID() {
        return CustomerID;
    }

    public void setCustomerID(String customerID) {
        CustomerID = customerID;
    }

    public boolean isRedBackground() {
        return redBackground;
    }

    public void setRedBackground(boolean redBackground) {
        this.redBackground = redBackground;
    }

    /**
     * getLoteriesList returns this list directly, so changes made by callers apply to the shared
     * instance's data.
     */
    private List<MLotery> LoteriesList = new ArrayList<>();
    public static  MLotery getInstance(){
        return MLotery;
    }

    public List<MLotery> getLoteriesList() {
        return LoteriesList;
    }

    /**
     * Inserts at index 0, so the list runs newest first. For example, adding A, then B, then C
     * gives [C, B, A], and getLoteriesList().get(0) returns C. Each insert shifts every existing
     * element one place to the right.
     */
    public void setLoteriesList(MLotery loteriesList) {
        this.LoteriesList.add(0,loteriesList);
    }

    public String getSerialNo() {
        return SerialNo;
    }

    public void setSerialNo(String serialNo) {
        SerialNo = serialNo;
    }

    public String getSalesID() {
        return SalesID;
    }

    public void setSalesID(String salesID) {
        SalesID = salesID;
    }

    public String getLotteryID() {
        return LotteryID;
    }

    public void setLotteryID(String lotteryID) {
        LotteryID = lotteryID;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getCount() {
        return Count;
    }

    public void setCount(int count) {
        Count = count;
    }

    public String getTicketName() {
        return TicketName;
    }

    public void setTicketName(String ticketName) {
        TicketName = ticketName;
    }

    /**
     * May return null until setAmount runs, as noted on the field.
     */
    public Double getAmount() {
        return Amount;
    }

    public void setAmount(Double amount) {
        Amount = amount;
    }

    public String getTicketLength() {
        return TicketLength;
    }

    public void setTicketLength(String ticketLength) {
        TicketLength = ticketLength;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getTicketLength1() {
        return TicketLength1;
    }

    public void setTicketLength1(String ticketLength1) {
        TicketLength1 = ticketLength1;
    }

    public String getCustomerName() {
        return CustomerName;
    }

    public void setCustomerName(String customerName) {
        CustomerName = customerName;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public boolean isItemExist() {
        return isItemExist;
    }

    public void setItemExist(boolean itemExist) {
        isItemExist = itemExist;
    }

    public boolean isItemDisplayed() {
        return isItemDisplayed;
    }

    public void setItemDisplayed(boolean itemDisplayed) {
        isItemDisplayed = itemDisplayed;
    }

    public String getEditable() {
        return Editable;
    }

    public void setEditable(String editable) {
        Editable = editable;
    }

    public String getSalesDetailID() {
        return SalesDetailID;
    }

    public void setSalesDetailID(String salesDetailID) {
        SalesDetailID = salesDetailID;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }
}

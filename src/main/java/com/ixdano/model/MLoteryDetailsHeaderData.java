/*
 * Holds a single header record: salesid, Customer, UserName, SalesDate, TypeOfLoginID and Nick.
 * Unlike the other models here, it keeps no list. Callers share the one object from getInstance
 * and overwrite its fields through the setters. Every field starts as an empty string, so reads
 * before any write return "".
 */
package com.ixdano.model;

public class MLoteryDetailsHeaderData {
    /**
     * Package-private rather than private, so other classes in com.ixdano.model can reassign it
     * directly.
     */
    static MLoteryDetailsHeaderData BillDetailData = new MLoteryDetailsHeaderData();
    /**
     * Holds the value of whichever setSalesid call ran last on this object. Because the object is
     * shared, writes from one caller are seen by every other.
     */
    private String salesid = "";
    private String Customer = "";
    private String UserName = "";
    private String SalesDate = "";
    private String TypeOfLoginID = "";
    private String Nick = "";

    /**
     * Returns whatever BillDetailData currently refers to. If another class in the package
     * reassigns that field, later calls return the new object.
     */
    public static MLoteryDetailsHeaderData getInstance(){
        return  BillDetailData;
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

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getSalesDate() {
        return SalesDate;
    }

    public void setSalesDate(String salesDate) {
        SalesDate = salesDate;
    }

    public String getSalesid() {
        return salesid;
    }

    public void setSalesid(String salesid) {
        this.salesid = salesid;
    }

    public String getNick() {
        return Nick;
    }

    public void setNick(String nick) {
        Nick = nick;
    }
}

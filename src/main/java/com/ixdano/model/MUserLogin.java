/*
 * Holds a single login record entirely as strings. It covers ids, credentials, the supplier,
 * stockist and sub-stockist columns, flag-like fields such as IsActive and the Show...Winning
 * values, serial number, pin, payment type and similar settings. getInstance returns one instance
 * created at class load, so a value set by one caller is seen by every later caller until it is
 * overwritten. There is no reset method, so clearing the record means setting each field again.
 * Flag-like values are stored as text, so callers compare strings rather than booleans.
 */
package com.ixdano.model;

public class MUserLogin {
    /**
     * Created eagerly, so getInstance never returns null and always returns this one object.
     */
    private static MUserLogin mUserLogin = new MUserLogin();


    /**
     * Each field starts empty rather than null, so its getter yields a non-null string unless a
     * setter is given null.
     */
    private String UserLoginID = "";
    private String UserName = "";
    private String Password = "";
    private String Supplier = "";
    private String Stockist = "";
    private String SubStockist = "";
    private String TypeOfLoginID = "";
    /**
     * Kept as text; this class does not interpret or validate it.
     */
    private String IsActive = "";
    private String CreateSubStockist = "";
    private String CreateAgent = "";
    private String ShowStockistWinning = "";
    private String ShowAgentWinning = "";
    private String ShowSubStockistWinning = "";
    private String Createdby = "";
    private String SerialNo = "";
    private String Internet = "";
    private String shownetpay = "";
    /**
     * Stored as given; nothing here acts on its value.
     */
    private String PreferredDB = "";
    private String Pin = "";
    private String CommissionAgent = "";
    private String PaymentType = "";

    /**
     * No constructor sets state, so a caller filling the shared record must call each needed
     * setter itself.
     */
    public static MUserLogin getInstance() {
        return mUserLogin;
    }

    public String getUserLoginID() {
        return UserLoginID;
    }

    public void setUserLoginID(String UserLoginID) {
        this.UserLoginID = UserLoginID;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String UserName) {
        this.UserName = UserName;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String Password) {
        this.Password = Password;
    }

    public String getSupplier() {
        return Supplier;
    }

    public void setSupplier(String Supplier) {
        this.Supplier = Supplier;
    }

    public String getStockist() {
        return Stockist;
    }

    public void setStockist(String Stockist) {
        this.Stockist = Stockist;
    }

    public String getCreateSubStockist() {
        return CreateSubStockist;
    }

    public void setCreateSubStockist(String CreateSubStockist) {
        this.CreateSubStockist = CreateSubStockist;
    }

    public String getShowStockistWinning() {
        return ShowStockistWinning;
    }

    /**
     * Writes ShowStockistWinning whatever the parameter is called, so the field matches the method
     * name.
     */
    public void setShowStockistWinning(String ShowSubStockistWinning) {
        this.ShowStockistWinning = ShowSubStockistWinning;
    }

    public String getIsActive() {
        return IsActive;
    }

    public void setIsActive(String IsActive) {
        this.IsActive = IsActive;
    }

    public String getCreateAgent() {
        return CreateAgent;
    }

    public void setCreateAgent(String CreateAgent) {
        this.CreateAgent = CreateAgent;
    }

    public String getShowSubStockistWinning() {
        return ShowSubStockistWinning;
    }

    /**
     * Writes ShowSubStockistWinning, the field named by the method rather than by its parameter.
     */
    public void setShowSubStockistWinning(String ShowStockistWinning) {
        this.ShowSubStockistWinning = ShowStockistWinning;
    }

    public String getShowAgentWinning() {
        return ShowAgentWinning;
    }

    public void setShowAgentWinning(String ShowAgentWinning) {
        this.ShowAgentWinning = ShowAgentWinning;
    }

    public String getSubStockist() {
        return SubStockist;
    }

    public void setSubStockist(String SubStockist) {
        this.SubStockist = SubStockist;
    }

    public String getTypeOfLoginID() {
        return TypeOfLoginID;
    }

    /**
     * Stores the login-type identifier exactly as passed; no lookup or conversion happens here.
     */
    public void setTypeOfLoginID(String TypeOfLoginID) {
        this.TypeOfLoginID = TypeOfLoginID;
    }

    public String getCreatedby() {
        return Createdby;
    }

    public void setCreatedby(String Createdby) {
        this.Createdby = Createdby;
    }

    /**
     * SerialNo and the later fields follow the same pattern: a plain read and a plain write of the
     * string.
     */
    public String getSerialNo() {
        return SerialNo;
    }

    public void setSerialNo(String serialNo) {
        SerialNo = serialNo;
    }

    public String getInternet() {
        return Internet;
    }

    public void setInternet(String internet) {
        Internet = internet;
    }

    public String getShownetpay() {
        return shownetpay;
    }

    /**
     * The field name is lowercase, so this setter needs this. to tell the field from the
     * parameter.
     */
    public void setShownetpay(String shownetpay) {
        this.shownetpay = shownetpay;
    }

    public String getPreferredDB() {
        return PreferredDB;
    }

    public void setPreferredDB(String preferredDB) {
        PreferredDB = preferredDB;
    }

    public String getPin() {
        return Pin;
    }

    public void setPin(String pin) {
        Pin = pin;
    }

    public String getCommissionAgent() {
        return CommissionAgent;
    }

    public void setCommissionAgent(String commissionAgent) {
        CommissionAgent = commissionAgent;
    }

    public String getPaymentType() {
        return PaymentType;
    }

    /**
     * Last setter of the record. Like the others, it replaces the previous value on the shared
     * instance.
     */
    public void setPaymentType(String paymentType) {
        PaymentType = paymentType;
    }
}

/*
 * Declares one flat enum of constants with no fields, constructors or methods, so each constant is
 * identified only by its name and its ordinal, which follows declaration order.
 */
package com.ixdano.utils;

public enum enumParser {
    /**
     * Inserting or reordering constants shifts their ordinal values and the order returned by
     * values(), which changes results for any code relying on ordinal or compareTo.
     */
    LOGIN, Edit, CUSTOMER, GET_AMOUNT, GET_LOTERY, GET_Bill, GET_SALES_DETAILS, IsActive,
    GET_SALESEXPIRY, GET_PAYMENTlIMITCUSTOMER, GET_CREDITLIMITCUSTOMER, GET_MABLE_TO_EDIT_ORNOT,
    GET_DELETE_SALES_NEW, INSERT, INSERTAUDITLOG, GETCOUNT, GET_TICKETMAXALLOTMENT, GET_STOPAGGE_ALARM,
    GET_SERVER, GET_ALARM, LOGIN_CAL,GET_DATETIME ,GET_USER_ACCESS,GET_ALL_DRAW_TIME, CLEAR_BLANK,
    GET_PASSCODE, CHKALLOTEXTENDED, CHKALLOTDAYAFTER, GET_EXT_DATE, CHK_TICKET_MAX_ALLOTMENT ,
    CHK_TICKET_MAX_ALLOTMENT_COUNT, CHK_sp_stockistQuotaCheck, CHKTICKETMAXALLOTMENT,
    TICKET_MAX_ALLOTMENT ,GET_DATABASE, INSERT_ERROR_LOG, CHK_APP_VERSION, DEVICE_NAME, LOGIN_SP,
    INSERT_DEVICE, INSERT_PASSCODE, SALESLINEDELETEcheck, SALESLINEDELETE, REMOVE_ADD,
    enum_MCheckTicketMaxAllotmentV,
    enum_MCheckTicketMaxAllotmentV_new,
    MCheckTicketMaxAllotmentVSave,
    enum_MCheckTicketMaxAllotmentCount,
    enum_sp_stockistQuotaCheck_xmlVLevel1,
    enum_sp_stockistQuotaCheck_xmlVLevel1_user,
    sp_stockistQuotaCheck_xmlVLevel1Mobile,
    enum_sp_stockistQuotaCheckvLevel,
    enum_StockistQuataInsertOnCount_xml,
    enum_StockistQuataInsertOnCount,
    enum_sp_stockistQuotaCheck_xmlv,
    enum_sp_stockistQuotaCheckv,
    GET_TOKEN,
    GET_NICKNAME,
    UPDATE_NICKNAME
    ,
}

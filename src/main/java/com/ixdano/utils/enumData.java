/*
 * Groups six nested enums under one holder class; each declares a fixed set of named constants
 * with no fields or methods, so the constants carry meaning only through their names and
 * declaration order.
 */
package com.ixdano.utils;

public class enumData {

    public enum  enumLoginParser {
        UserLoginID, UserName, Password, Supplier, Stockist, SubStockist, TypeOfLoginID, IsActive,
        CreateSubStockist, CreateAgent, ShowStockistWinning, ShowAgentWinning,
        ShowSubStockistWinning, Createdby, SerialNo, Internet,shownetpay, PreferredDB, Pin,CommissionAgent, PaymentType
    }
    public enum  enumLotteryDataParser {
        LotteryMasterID, TicketName, DrawDate, GroupCode,TicketLenght,StopageDate,StopageTime
    }

    public enum  enumSalesBillDataParser {
        /**
         * Nick and nick are two separate constants because Java names are case-sensitive, so
         * valueOf must match the exact case of the name.
         */
        SalesID, SalesDate, Customer, Counts, TotalAmt,Nick,nick
    }
    public enum  enumSalesBillDetailDataParser {
        SalesID, LotteryMasterID, SerialNo, Counts, SalesAmount,TicketName,TicketLength, rate,TicketLength1, Editable,SalesDetailID
    }
    public enum  enumSalesBillDetailDataParser1 {
        salesid, Customer,UserName,SalesDate,TypeOfLoginID
    }

    public enum enumCustomerParser {
        UserLoginID, Customer, TypeOfLoginID, Description, PreferredDB    }
}

/*
 * Pairs a ticket name and a serial number, both set in the constructor and read through two
 * getters, with no setters.
 */
package com.ixdano.model;

public class UnSavedTickets {

    String TicketName;
    String SerialNo;

    public UnSavedTickets(String TicketName, String SerialNo) {
        this.TicketName = TicketName;
        this.SerialNo = SerialNo;
    }

    public String getTicketName() {
        return TicketName;
    }

    public String getSerialno() {
        return SerialNo;
    }
}

/*
 * Serializable holder of a ticket count and a ticket price. Both are boxed types, so each reads as
 * null until its setter runs, and callers must check for null before unboxing.
 */
package com.evlavik.model.request.driverTicket;

import java.io.Serializable;

/**
 * 埋单
 */
public class DriverTicketRequestParam implements Serializable {

    private static final long serialVersionUID = -2064242629535489359L;

    /**
     * 车票数量
     */
    private Integer ticketNum;

    /**
     * 车票金额
     */
    private Float ticketPrice;


    public Integer getTicketNum() {
        return ticketNum;
    }

    public void setTicketNum(Integer ticketNum) {
        this.ticketNum = ticketNum;
    }

    public Float getTicketPrice() {
        return ticketPrice;
    }

    public void setTicketPrice(Float ticketPrice) {
        this.ticketPrice = ticketPrice;
    }
}

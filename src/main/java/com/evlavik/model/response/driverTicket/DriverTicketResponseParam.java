/*
 * Serializable entry that pairs a ticket id with a ticket count and a price; the departure detail
 * view holds a list of these entries.
 */
package com.evlavik.model.response.driverTicket;

import java.io.Serializable;

/**
 * 司机票价 响应参数
 */
public class DriverTicketResponseParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 票id */
	private String ticketId;

	/** 票数 */
	private Integer ticketNum;

	/** 票价 */
	private Float ticketPrice;

	public String getTicketId() {
		return ticketId;
	}

	public void setTicketId(String ticketId) {
		this.ticketId = ticketId;
	}

	/**
	 * The count and the price are boxed, and each may be null until set.
	 */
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

/*
 * Holds ticket data for a driver: the driver id, a driversendid reference, a ticket count, a
 * ticket price and a state string. It has only fields and accessors, with no logic.
 */
package com.evlavik.model.db;

import java.io.Serializable;

/**
 * 司机车票model
 */
public class DriverTicketModel implements Serializable {

	private static final long serialVersionUID = -6309109652244988911L;
	private String id ; 
	private String driverid ; 
	private String driversendid ; 
	/**
	 * ticketnum and ticketprice are nullable wrappers, and no total is computed here; multiplying
	 * them needs null checks first.
	 */
	private Integer ticketnum ; 
	private Float ticketprice ; 
	private String state ; 
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getDriverid() {
		return driverid;
	}
	public void setDriverid(String driverid) {
		this.driverid = driverid;
	}
	public String getDriversendid() {
		return driversendid;
	}
	public void setDriversendid(String driversendid) {
		this.driversendid = driversendid;
	}
	public Integer getTicketnum() {
		return ticketnum;
	}
	public void setTicketnum(Integer ticketnum) {
		this.ticketnum = ticketnum;
	}
	public Float getTicketprice() {
		return ticketprice;
	}
	public void setTicketprice(Float ticketprice) {
		this.ticketprice = ticketprice;
	}
	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}
	
}

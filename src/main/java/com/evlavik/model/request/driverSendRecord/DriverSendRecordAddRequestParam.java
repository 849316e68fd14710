/*
 * Carries what a client submits when a driver publishes a route: driver, start and arrival city
 * and area identifiers, start and arrival times as text, a seat count and a list of ticket
 * entries. The class only stores and returns what it is given. It does no validation, parsing or
 * conversion, so times stay in whatever string form the caller sent and every field is null until
 * set.
 */
package com.evlavik.model.request.driverSendRecord;

import com.evlavik.model.request.driverTicket.DriverTicketRequestParam;

import java.io.Serializable;
import java.util.List;

/**
 * 司机发布路线请求参数
 */
public class DriverSendRecordAddRequestParam implements Serializable {

	/**
	 * Fixed explicitly so the Java serialization version stays the same when the class is
	 * recompiled.
	 */
	private static final long serialVersionUID = 1L;

	/** 司机ID */
	private String driverId;

	/** 出发城市 */
	private String startCityId;

	/** 出发区域 */
	private String startAreaId;

	/** 到达城市 */
	private String arriveCityId;

	/** 到达区域 */
	private String arriveAreaId;

	/** 出发时间 */
	private String startTime;

	/** 到达时间 */
	private String arriveTime;

	/** 座位数 */
	private Integer seatNum;

	/** 票列表 */
	private List<DriverTicketRequestParam> ticketList;

	public String getDriverId() {
		return driverId;
	}

	public void setDriverId(String driverId) {
		this.driverId = driverId;
	}

	public String getStartCityId() {
		return startCityId;
	}

	public void setStartCityId(String startCityId) {
		this.startCityId = startCityId;
	}

	public String getStartAreaId() {
		return startAreaId;
	}

	public void setStartAreaId(String startAreaId) {
		this.startAreaId = startAreaId;
	}

	public String getArriveCityId() {
		return arriveCityId;
	}

	public void setArriveCityId(String arriveCityId) {
		this.arriveCityId = arriveCityId;
	}

	public String getArriveAreaId() {
		return arriveAreaId;
	}

	public void setArriveAreaId(String arriveAreaId) {
		this.arriveAreaId = arriveAreaId;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getArriveTime() {
		return arriveTime;
	}

	public void setArriveTime(String arriveTime) {
		this.arriveTime = arriveTime;
	}

	/**
	 * Boxed, so a missing seat count stays null; unboxing it into an int without a null check
	 * throws NullPointerException.
	 */
	public Integer getSeatNum() {
		return seatNum;
	}

	public void setSeatNum(Integer seatNum) {
		this.seatNum = seatNum;
	}

	/**
	 * Returns the stored list itself, not a copy, so changes made through it also change this
	 * request.
	 */
	public List<DriverTicketRequestParam> getTicketList() {
		return ticketList;
	}

	public void setTicketList(List<DriverTicketRequestParam> ticketList) {
		this.ticketList = ticketList;
	}
}

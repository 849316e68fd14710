/*
 * Serializable row for a list of driver departures, holding type, state, driver, vehicle, one
 * ticket price, times and route. Each field is read and written only through its getter and setter
 * pair, and nothing is derived or checked.
 */
package com.evlavik.model.response.driverSendRecord;

import java.io.Serializable;

/**
 * 司机发车列表 响应参数
 */
public class DriverSendRecordListResponseParam implements Serializable {

	/**
	 * Fixed version id, so serialized rows stay readable across recompiles while the field changes
	 * stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	/** 发车id */
	private String driverSendId;

	/** 类型 */
	private String type;

	/** 状态 */
	private String state;

	/** 司机姓名 */
	private String driverName;

	/** 司机电话 */
	private String driverPhone;

	/** 车牌号 */
	private String carCode;

	/** 座位数 */
	private Integer seatNum;

	/** 票价 */
	private Float ticketPrice;

	/** 出发时间 */
	private String startTime;

	/** 到达时间 */
	private String arriveTime;

	/** 出发城市 */
	private String startCityName;

	/** 出发区县 */
	private String startAreaName;

	/** 到达城市 */
	private String arriveCityName;

	/** 到达区县 */
	private String arriveAreaName;

	public String getDriverSendId() {
		return driverSendId;
	}

	public void setDriverSendId(String driverSendId) {
		this.driverSendId = driverSendId;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	/**
	 * The state is free text, not limited to any set of codes by this class.
	 */
	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getDriverName() {
		return driverName;
	}

	public void setDriverName(String driverName) {
		this.driverName = driverName;
	}

	/**
	 * Named driverPhone here, but phone in the departure detail view.
	 */
	public String getDriverPhone() {
		return driverPhone;
	}

	public void setDriverPhone(String driverPhone) {
		this.driverPhone = driverPhone;
	}

	public String getCarCode() {
		return carCode;
	}

	public void setCarCode(String carCode) {
		this.carCode = carCode;
	}

	public Integer getSeatNum() {
		return seatNum;
	}

	public void setSeatNum(Integer seatNum) {
		this.seatNum = seatNum;
	}

	/**
	 * Each row holds a single ticket price, while the detail view holds a list of ticket entries,
	 * so a row shows at most one price.
	 */
	public Float getTicketPrice() {
		return ticketPrice;
	}

	public void setTicketPrice(Float ticketPrice) {
		this.ticketPrice = ticketPrice;
	}

	/**
	 * The start and arrival times are preformatted Strings, and nothing here checks that arrival
	 * comes after departure.
	 */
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

	public String getStartCityName() {
		return startCityName;
	}

	public void setStartCityName(String startCityName) {
		this.startCityName = startCityName;
	}

	public String getStartAreaName() {
		return startAreaName;
	}

	public void setStartAreaName(String startAreaName) {
		this.startAreaName = startAreaName;
	}

	public String getArriveCityName() {
		return arriveCityName;
	}

	public void setArriveCityName(String arriveCityName) {
		this.arriveCityName = arriveCityName;
	}

	public String getArriveAreaName() {
		return arriveAreaName;
	}

	public void setArriveAreaName(String arriveAreaName) {
		this.arriveAreaName = arriveAreaName;
	}
}

/*
 * Serializable detail view of one driver departure. It holds the driver, vehicle, times and route
 * as plain values, plus a list of ticket price entries. Each field is reached only through its
 * getter and setter; nothing is checked or derived here.
 */
package com.evlavik.model.response.driverSendRecord;

import com.evlavik.model.response.driverTicket.DriverTicketResponseParam;

import java.io.Serializable;
import java.util.List;

/**
 * 司机发车详情 响应参数
 */
public class DriverSendRecordInfoResponseParam implements Serializable {

	/**
	 * Fixed version id. The nested ticket entries also implement Serializable, so the whole object
	 * serializes whenever the list implementation that was set does too.
	 */
	private static final long serialVersionUID = 1L;

	/** 发车id */
	private String driverSendId;

	/** 司机姓名 */
	private String driverName;

	/** 司机电话 */
	private String phone;

	/** 车牌号 */
	private String carCode;

	/** 车型 */
	private String carModel;

	/** 座位数 */
	private Integer seatNum;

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

	/** 票价列表 */
	private List<DriverTicketResponseParam> ticketList;

	public String getDriverSendId() {
		return driverSendId;
	}

	public void setDriverSendId(String driverSendId) {
		this.driverSendId = driverSendId;
	}

	public String getDriverName() {
		return driverName;
	}

	public void setDriverName(String driverName) {
		this.driverName = driverName;
	}

	/**
	 * This field is named phone here, but driverPhone in the departure list row, so mapping
	 * between the two types needs that rename.
	 */
	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getCarCode() {
		return carCode;
	}

	public void setCarCode(String carCode) {
		this.carCode = carCode;
	}

	public String getCarModel() {
		return carModel;
	}

	public void setCarModel(String carModel) {
		this.carModel = carModel;
	}

	/**
	 * The seat count is a boxed Integer and may be null. It is never checked against the entries
	 * in ticketList.
	 */
	public Integer getSeatNum() {
		return seatNum;
	}

	public void setSeatNum(Integer seatNum) {
		this.seatNum = seatNum;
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

	/**
	 * Returns the stored list itself, not a copy, so changes the caller makes show through this
	 * object. Returns null until setTicketList runs.
	 */
	public List<DriverTicketResponseParam> getTicketList() {
		return ticketList;
	}

	/**
	 * Keeps the given list reference as it is; passing null clears it.
	 */
	public void setTicketList(List<DriverTicketResponseParam> ticketList) {
		this.ticketList = ticketList;
	}
}

/*
 * Serializable holder for the detail of one driver order: route, vehicle, driver, passenger,
 * payment, status and ticket values. Each field is read and written only through its own getter
 * and setter pair. No value is checked or derived here, so every field stays null until its setter
 * runs.
 */
package com.evlavik.model.response.driverOrder;

import java.io.Serializable;

/**
 * 司机订单详情 响应参数
 */
public class DriverOrderInfoResponseParam implements Serializable {

	/**
	 * Fixed at 1L so that a recompiled class can still read objects serialized before, as long as
	 * the field changes stay compatible. Change it when a field change should make old serialized
	 * forms unreadable.
	 */
	private static final long serialVersionUID = 1L;

	/** 订单id */
	private String orderId;

	/** 司机发车id */
	private String driverSendId;

	/** 上车地址 */
	private String address;

	/** 出发城市 */
	private String startCityName;

	/** 出发区县 */
	private String startAreaName;

	/** 到达城市 */
	private String arriveCityName;

	/** 到达区县 */
	private String arriveAreaName;

	/** 车牌号 */
	private String carCode;

	/** 司机姓名 */
	private String driverName;

	/** 司机电话 */
	private String driverPhone;

	/** 乘客姓名 */
	private String memberName;

	/** 乘客电话 */
	private String memberPhone;

	/** 支付方式 */
	private String payType;

	/** 订单状态 */
	private String state;

	/** 下单时间 */
	private String createTime;

	/** 订单金额 */
	private Float price;

	/** 票数 */
	private Integer ticketNum;

	/** 票价 */
	private Float ticketPrice;

	/** 购买数量 */
	private Integer payNum;

	/**
	 * The order id is kept as plain text; nothing here checks its format or whether it is present.
	 */
	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getDriverSendId() {
		return driverSendId;
	}

	public void setDriverSendId(String driverSendId) {
		this.driverSendId = driverSendId;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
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

	public String getCarCode() {
		return carCode;
	}

	public void setCarCode(String carCode) {
		this.carCode = carCode;
	}

	public String getDriverName() {
		return driverName;
	}

	public void setDriverName(String driverName) {
		this.driverName = driverName;
	}

	public String getDriverPhone() {
		return driverPhone;
	}

	public void setDriverPhone(String driverPhone) {
		this.driverPhone = driverPhone;
	}

	public String getMemberName() {
		return memberName;
	}

	public void setMemberName(String memberName) {
		this.memberName = memberName;
	}

	public String getMemberPhone() {
		return memberPhone;
	}

	public void setMemberPhone(String memberPhone) {
		this.memberPhone = memberPhone;
	}

	public String getPayType() {
		return payType;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	/**
	 * The state is free text, and this class does not limit it to any set of codes.
	 */
	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	/**
	 * The creation time passes through as a preformatted String, so the caller that sets it
	 * chooses the date format.
	 */
	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	/**
	 * The price is a boxed Float and may be null, so code that unboxes it for float arithmetic
	 * must check for null first.
	 */
	public Float getPrice() {
		return price;
	}

	public void setPrice(Float price) {
		this.price = price;
	}

	/**
	 * ticketNum, ticketPrice and payNum are stored separately, and price is never recomputed from
	 * them, so the caller must keep all four consistent.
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

	public Integer getPayNum() {
		return payNum;
	}

	public void setPayNum(Integer payNum) {
		this.payNum = payNum;
	}
}

/*
 * Carries a new driver order: order type, driver ID, the driver's route ID, ticket ID, quantity,
 * payment method, address and area ID. Each is a nullable field with direct accessors and no
 * cross-check between the type and the IDs present.
 */
package com.evlavik.model.request.driverOrder;

import java.io.Serializable;

/**
 * 司机订单下单请求参数
 */
public class DriverOrderAddRequestParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 订单类型 */
	private String type;

	/** 司机ID */
	private String driverId;

	/** 司机发布路线ID */
	private String driverSendId;

	/** 票ID */
	private String ticketId;

	/** 购买数量 */
	private Integer payNum;

	/** 支付方式 */
	private String payType;

	/** 地址 */
	private String address;

	/** 区域编号 */
	private String areaId;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getDriverId() {
		return driverId;
	}

	public void setDriverId(String driverId) {
		this.driverId = driverId;
	}

	public String getDriverSendId() {
		return driverSendId;
	}

	public void setDriverSendId(String driverSendId) {
		this.driverSendId = driverSendId;
	}

	public String getTicketId() {
		return ticketId;
	}

	public void setTicketId(String ticketId) {
		this.ticketId = ticketId;
	}

	/**
	 * The quantity is a boxed Integer. Null means unset, and zero or negative counts are not
	 * rejected here, so any total derived from it needs its own range check.
	 */
	public Integer getPayNum() {
		return payNum;
	}

	public void setPayNum(Integer payNum) {
		this.payNum = payNum;
	}

	public String getPayType() {
		return payType;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getAreaId() {
		return areaId;
	}

	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}
}

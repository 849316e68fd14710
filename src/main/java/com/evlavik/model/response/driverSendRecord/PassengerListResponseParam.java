/*
 * Serializable row for one passenger on a departure. It carries contact details, boarding address,
 * payment, status, order time and ticket values. All of these pass through plain getters and
 * setters with no checks.
 */
package com.evlavik.model.response.driverSendRecord;

import java.io.Serializable;

/**
 * 乘客列表 响应参数
 */
public class PassengerListResponseParam implements Serializable {

	/**
	 * Fixed version id, so serialized rows stay readable across compatible field changes.
	 */
	private static final long serialVersionUID = 1L;

	/** 乘客姓名 */
	private String memberName;

	/** 乘客电话 */
	private String memberPhone;

	/** 上车地址 */
	private String address;

	/** 支付方式 */
	private String payType;

	/** 状态 */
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

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getPayType() {
		return payType;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	/**
	 * The price is a boxed Float and is never computed from ticketPrice and payNum; it is null
	 * until set.
	 */
	public Float getPrice() {
		return price;
	}

	public void setPrice(Float price) {
		this.price = price;
	}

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

	/**
	 * Boxed, so it can be null; unboxing it without a check throws NullPointerException.
	 */
	public Integer getPayNum() {
		return payNum;
	}

	public void setPayNum(Integer payNum) {
		this.payNum = payNum;
	}
}

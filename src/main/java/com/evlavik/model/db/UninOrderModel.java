/*
 * Serializable bean for one combined-payment order row. It holds the merged order number, the
 * paying member, the total amount, a note and the payment state, and each has a getter/setter pair
 * that stores values unchecked, nulls included.
 */
package com.evlavik.model.db;

import java.io.Serializable;

/**
 * 合并支付订单表实体类
 */
public class UninOrderModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String uninorderid;	// 合并订单号
	private String memberid;	// 会员id
	/**
	 * The total is a boxed Float, so an unset amount stays null rather than 0, and code that
	 * unboxes it must check for null first.
	 */
	private Float price;	// 支付总金额
	private String info;	// 说明
	private String state;	// 支付状态 0未支付 1已支付 2已取消

	public String getUninorderid() {
		return uninorderid;
	}

	public void setUninorderid(String uninorderid) {
		this.uninorderid = uninorderid;
	}

	public String getMemberid() {
		return memberid;
	}

	public void setMemberid(String memberid) {
		this.memberid = memberid;
	}

	public Float getPrice() {
		return price;
	}

	public void setPrice(Float price) {
		this.price = price;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}
}

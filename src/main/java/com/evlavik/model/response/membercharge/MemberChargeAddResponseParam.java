/*
 * Returns the order id and amount created for a member top-up.
 */
package com.evlavik.model.response.membercharge;

import java.io.Serializable;

/**
 * 会员充值 响应参数
 */
public class MemberChargeAddResponseParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 订单号 */
	private String orderId;

	/** 充值金额 */
	private double price;

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	/**
	 * price is a primitive double, so it reads 0.0 when never set.
	 */
	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}
}

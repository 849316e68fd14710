/*
 * Returns what follows from placing an order: its id, a paid flag and the amount to pay.
 */
package com.evlavik.model.response.legworkOrder;

import java.io.Serializable;

/**
 * 跑腿订单下单 响应参数
 */
public class LegworkOrderAddResponseParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 订单id */
	private String orderId;

	/** 1 已付款 0 未付款 */
	private String isPayDone;

	/** 需要支付的金额 */
	private double price;

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	/**
	 * isPayDone is a String, so compare it with "1" or "0" as text; price is a primitive double
	 * and reads 0.0 when never set.
	 */
	public String getIsPayDone() {
		return isPayDone;
	}

	public void setIsPayDone(String isPayDone) {
		this.isPayDone = isPayDone;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}
}

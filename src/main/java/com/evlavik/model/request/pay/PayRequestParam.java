/*
 * Holds the single order ID that a payment request refers to, as an unchecked string.
 */
package com.evlavik.model.request.pay;

import java.io.Serializable;

/**
 * 付款请求参数
 */
public class PayRequestParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 订单ID */
	private String orderId;

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
}

/*
 * Holds just the order ID used to look up one delivery order's details.
 */
package com.evlavik.model.request.legworkOrder;

import java.io.Serializable;

/**
 * 跑腿订单详情请求参数
 */
public class LegworkOrderInfoRequestParam implements Serializable {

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

/*
 * Names the order whose details are requested by a single ID string, held in a serializable bean.
 */
package com.evlavik.model.request.driverOrder;

import java.io.Serializable;

/**
 * 司机订单详情请求参数
 */
public class DriverOrderInfoRequestParam implements Serializable {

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

/*
 * Wraps the identifier of the order whose payment state is queried, and holds nothing else.
 */
package com.evlavik.model.request.goodsorder;

import java.io.Serializable;

/**
 * 订单支付状态查询请求参数
 */
public class OrderPayStateQueryRequestParam implements Serializable {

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

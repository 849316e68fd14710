/*
 * Wraps the single order identifier used to fetch an order's details; it is null until set.
 */
package com.evlavik.model.request.goodsorder;

import java.io.Serializable;

/**
 * 订单详情请求参数
 */
public class GoodsOrderInfoRequestParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 订单ID */
	private String orderid;

	public String getOrderid() {
		return orderid;
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}
}

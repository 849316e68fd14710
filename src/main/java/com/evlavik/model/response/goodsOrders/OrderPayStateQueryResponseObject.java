/*
 * Reply to a payment-state query that wraps one record carrying the paid flag. getRecord returns
 * null until setRecord has been called.
 */
package com.evlavik.model.response.goodsOrders;

import com.evlavik.model.response.base.ResponseBaseObject;

/**
 * 订单支付状态查询返回格式
 *
 */
public class OrderPayStateQueryResponseObject extends ResponseBaseObject {
	private OrderPayStateQueryResponseParam record;

	public OrderPayStateQueryResponseParam getRecord() {
		return record;
	}

	public void setRecord(OrderPayStateQueryResponseParam record) {
		this.record = record;
	}
}

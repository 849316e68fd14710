/*
 * Request wrapper for querying an order's payment state, holding one
 * OrderPayStateQueryRequestParam on top of the base fields.
 */
package com.evlavik.model.request.goodsorder;

import com.evlavik.model.request.base.RequestBaseObject;

/**
 * 订单支付状态查询接口参数模型
 *
 */
public class OrderPayStateQueryRequestObject extends RequestBaseObject {


	/**
	 * 接口请求参数字段
	 */
	private OrderPayStateQueryRequestParam param;


	public OrderPayStateQueryRequestParam getParam() {
		return param;
	}

	public void setParam(OrderPayStateQueryRequestParam param) {
		this.param = param;
	}
}

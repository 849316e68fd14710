/*
 * Holds one text flag telling whether an order is paid. Nothing here checks its value.
 */
package com.evlavik.model.response.goodsOrders;

import java.io.Serializable;

/**
 * 订单支付状态查询返回数据
 *
 */
public class OrderPayStateQueryResponseParam  implements Serializable {

	private String isPay;

	public String getIsPay() {
		return isPay;
	}

	public void setIsPay(String isPay) {
		this.isPay = isPay;
	}
}

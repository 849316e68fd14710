/*
 * Holds the summary returned after an order is placed: the order id, a paid flag kept as text, and
 * the amount still to be paid.
 */
package com.evlavik.model.response.goodsOrders;

import java.io.Serializable;

/**
 * 商品订单下单返回数据
 *
 */
public class GoodsOrderAddResponseParam implements Serializable {

	private static final long serialVersionUID = 776288575067868229L;
	private String orderId;// ID
	/**
	 * A text flag, not a boolean, so compare it with equals, e.g. "1".equals(isPayDone).
	 */
	private String isPayDone;// 1 已付款  0 未付款
	/**
	 * Primitive float, so an unset amount reads as 0 rather than null.
	 */
	private float price; //需要支付的实际金额
	
	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getIsPayDone() {
		return isPayDone;
	}

	public void setIsPayDone(String isPayDone) {
		this.isPayDone = isPayDone;
	}

	public float getPrice() {
		return price;
	}

	public void setPrice(float price) {
		this.price = price;
	}

	
}

/*
 * Holds the order details returned after a driver withdrawal: an order ID, a payment-done flag
 * kept as a string code, and a float price. Each is stored and returned as given.
 */
package com.evlavik.model.response.driverOrder;

import java.io.Serializable;

/**
 * @ClassName: DriverOrderAddResponseParam
 * @Description: 司机提现返回给APP信息实体
 *
 */
public class DriverOrderAddResponseParam implements Serializable {

    private static final long serialVersionUID = 776288575067868229L;


	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	/**
	 * 订单ID
	 */
	private String orderId;

	/**
	 * Returns the raw code string, not a boolean, so callers must compare it with the text codes.
	 */
	public String getIsPayDone() {
		return isPayDone;
	}

	public void setIsPayDone(String isPayDone) {
		this.isPayDone = isPayDone;
	}

	/**
	 * 是否支付完成 1 已支付 2: 未支付
	 */
	private String isPayDone;

	public float getPrice() {
		return price;
	}

	public void setPrice(float price) {
		this.price = price;
	}

	/**
	 * 苹果支付返回的价格
	 */
	private float price;

}

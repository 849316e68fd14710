/*
 * Reports the result of publishing a service: whether payment is already done, the order id and
 * the amount to pay.
 */
package com.evlavik.model.response.servicePage;

import java.io.Serializable;

/**
 * 发布服务返回参数
 */
public class ServicepageAddResponseParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 是否已支付 0否 1是 */
	private String isPayDone;

	/** 订单id */
	private String orderId;

	/** 支付金额 */
	private Float price;

	/**
	 * A String flag rather than a boolean, so compare it against the exact text the producer uses.
	 */
	public String getIsPayDone() {
		return isPayDone;
	}

	public void setIsPayDone(String isPayDone) {
		this.isPayDone = isPayDone;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public Float getPrice() {
		return price;
	}

	public void setPrice(Float price) {
		this.price = price;
	}
}

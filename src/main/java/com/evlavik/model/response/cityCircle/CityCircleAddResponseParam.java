/*
 * Reply to adding a city circle post: payment flag, order id and amount to pay.
 */
package com.evlavik.model.response.cityCircle;

import java.io.Serializable;

/**
 * 城市圈添加 响应参数
 */
public class CityCircleAddResponseParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 是否已支付 1是 0否 */
	private String isPayDone;

	/** 订单号 */
	private String orderId;

	/** 支付金额 */
	private Float price;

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

	/**
	 * price is a boxed Float and is null when unset; check before unboxing into float.
	 */
	public Float getPrice() {
		return price;
	}

	public void setPrice(Float price) {
		this.price = price;
	}
}

/*
 * Carries an order ID, an order type, a payment method and an app type for a third-party payment
 * request, all as unchecked strings.
 */
package com.evlavik.model.request.pay;

import java.io.Serializable;

/**
 * 三方支付请求参数
 */
public class ThirdPayRequestParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 订单ID */
	private String orderId;

	/** 订单类型 */
	private String type;

	/** 支付方式 */
	private String paytype;

	/** 应用类型 */
	private String app_type;

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getPaytype() {
		return paytype;
	}

	public void setPaytype(String paytype) {
		this.paytype = paytype;
	}

	/**
	 * Because of the underscore, the bean property name derived from getApp_type is app_type,
	 * unlike the camel-case names used elsewhere.
	 */
	public String getApp_type() {
		return app_type;
	}

	public void setApp_type(String app_type) {
		this.app_type = app_type;
	}
}

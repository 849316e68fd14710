/*
 * Carries an Apple in-app purchase as three strings: driver ID, order type and the purchase
 * receipt sent by the client.
 */
package com.evlavik.model.request.driverOrder;

import java.io.Serializable;

/**
 * 苹果内购支付请求参数
 */
public class IapPayAddRequestParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 司机ID */
	private String driverId;

	/** 订单类型 */
	private String type;

	/** 支付凭证 */
	private String receipt;

	public String getDriverId() {
		return driverId;
	}

	public void setDriverId(String driverId) {
		this.driverId = driverId;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getReceipt() {
		return receipt;
	}

	/**
	 * Stores the receipt unchanged as a single string, with no decoding or length check here.
	 */
	public void setReceipt(String receipt) {
		this.receipt = receipt;
	}
}

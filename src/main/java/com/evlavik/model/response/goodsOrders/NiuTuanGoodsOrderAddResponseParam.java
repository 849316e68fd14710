/*
 * Serializable result of placing a NiuTuan goods order, returning the order id and a paid flag.
 */
package com.evlavik.model.response.goodsOrders;

import java.io.Serializable;

/**
 * 牛团商品订单下单 响应参数
 */
public class NiuTuanGoodsOrderAddResponseParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 订单号 */
	private String orderId;

	/** 1 已付款 0 未付款 */
	private String isPayDone;

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	/**
	 * The flag is a String, so any check on it must compare text values.
	 */
	public String getIsPayDone() {
		return isPayDone;
	}

	public void setIsPayDone(String isPayDone) {
		this.isPayDone = isPayDone;
	}
}

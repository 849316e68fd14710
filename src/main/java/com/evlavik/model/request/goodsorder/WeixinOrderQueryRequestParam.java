/*
 * Holds the order identifier, order type and trade type used to query a payment order. Unlike the
 * create request, it has no open identifier.
 */
package com.evlavik.model.request.goodsorder;

import java.io.Serializable;

/**
 * 微信订单查询请求参数
 */
public class WeixinOrderQueryRequestParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 订单ID */
	private String orderId;

	/** 订单类型 */
	private String type;

	/** 交易类型 APP/JSAPI */
	private String tradeType;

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

	/**
	 * Accepts any string; the values listed in the field comment are not enforced.
	 */
	public String getTradeType() {
		return tradeType;
	}

	public void setTradeType(String tradeType) {
		this.tradeType = tradeType;
	}
}

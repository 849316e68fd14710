/*
 * Serializable result of a unified order call, holding the nonce string, the prepay id and a
 * nested PayOrderResponseParam used to start payment.
 */
package com.evlavik.model.response.goodsOrders;

import java.io.Serializable;

/**
 * 微信统一下单 响应参数
 */
public class WeixinOrderResponseParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 随机字符串 */
	private String nonceStr;

	/** 预支付交易会话标识 */
	private String prepayId;

	/** 调起支付参数 */
	private PayOrderResponseParam param;

	public String getNonceStr() {
		return nonceStr;
	}

	public void setNonceStr(String nonceStr) {
		this.nonceStr = nonceStr;
	}

	public String getPrepayId() {
		return prepayId;
	}

	public void setPrepayId(String prepayId) {
		this.prepayId = prepayId;
	}

	/**
	 * Returns the nested object itself, so changes made through it also show here.
	 */
	public PayOrderResponseParam getParam() {
		return param;
	}

	public void setParam(PayOrderResponseParam param) {
		this.param = param;
	}
}

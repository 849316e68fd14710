/*
 * Returns the link to a payment page as a single String, with no check on its format.
 */
package com.evlavik.model.response.pay;

import java.io.Serializable;

/**
 * 付款返回参数
 */
public class PayResponseParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 支付页面链接 */
	private String link;

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}
}

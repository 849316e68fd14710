/*
 * Returns the payment platform's result as one unparsed String; reading its contents is left to
 * the caller.
 */
package com.evlavik.model.response.pay;

import java.io.Serializable;

/**
 * 第三方支付返回参数
 */
public class ThirdPayResponseParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 支付平台返回结果 */
	private String str;

	public String getStr() {
		return str;
	}

	public void setStr(String str) {
		this.str = str;
	}
}

/*
 * Carries a single string of Alipay payment parameters, passed through unparsed; this class
 * neither builds nor reads its contents.
 */
package com.evlavik.model.response.userinfo;

import java.io.Serializable;

/**
 * 支付宝支付返回参数
 */
public class AlipayResponseParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 支付宝支付参数串 */
	private String paramStr;

	public String getParamStr() {
		return paramStr;
	}

	public void setParamStr(String paramStr) {
		this.paramStr = paramStr;
	}
}

/*
 * Request wrapper for an Alipay payment callback. It holds one AliPaybackRequestParam in param and
 * inherits the rest from RequestBaseObject.
 */
package com.evlavik.model.request.weixin;

import com.evlavik.model.request.base.RequestBaseObject;

/**
 * 支付宝支付  回调 请求对象体
 *
 */
public class AliPaybackRequestObject extends RequestBaseObject {

	private static final long serialVersionUID = 6336842286680927518L;

	private AliPaybackRequestParam param;

	public AliPaybackRequestParam getParam() {
		return param;
	}

	public void setParam(AliPaybackRequestParam param) {
		this.param = param;
	}
	
}

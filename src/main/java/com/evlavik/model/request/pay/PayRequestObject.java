/*
 * Wraps a PayRequestParam in its param field as a subclass of RequestBaseObject.
 */
package com.evlavik.model.request.pay;

import com.evlavik.model.request.base.RequestBaseObject;

/**
 * 付款请求对象
 */
public class PayRequestObject extends RequestBaseObject {

	private static final long serialVersionUID = 1L;

	/**
	 * The param field is null until setParam is called.
	 */
	private PayRequestParam param;

	public PayRequestParam getParam() {
		return param;
	}

	public void setParam(PayRequestParam param) {
		this.param = param;
	}
}

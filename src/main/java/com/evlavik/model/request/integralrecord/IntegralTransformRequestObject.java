/*
 * Request wrapper for a points exchange that carries one IntegralTransformRequestParam alongside
 * the fields inherited from RequestBaseObject, with plain accessors only.
 */
package com.evlavik.model.request.integralrecord;

import com.evlavik.model.request.base.RequestBaseObject;

/**
 * 积分兑换参数
 */
public class IntegralTransformRequestObject extends RequestBaseObject {
	
	private static final long serialVersionUID = 6336842286680927518L;
	
	private IntegralTransformRequestParam param;

	public IntegralTransformRequestParam getParam() {
		return param;
	}

	public void setParam(IntegralTransformRequestParam param) {
		this.param = param;
	}





}

/*
 * Request wrapper for creating a legwork order that carries the LegworkOrderAddRequestParam
 * payload alongside the fields inherited from RequestBaseObject.
 */
package com.evlavik.model.request.legworkOrder;

import com.evlavik.model.request.base.RequestBaseObject;

/**
 * 订单创建
 *
 */
public class LegworkOrderAddRequestObject  extends RequestBaseObject {
	private LegworkOrderAddRequestParam param;

	public LegworkOrderAddRequestParam getParam() {
		return param;
	}

	public void setParam(LegworkOrderAddRequestParam param) {
		this.param = param;
	}
}

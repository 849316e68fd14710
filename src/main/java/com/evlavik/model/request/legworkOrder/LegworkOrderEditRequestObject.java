/*
 * Request wrapper for editing a legwork order that carries one LegworkOrderEditRequestParam
 * alongside the fields inherited from RequestBaseObject.
 */
package com.evlavik.model.request.legworkOrder;

import com.evlavik.model.request.base.RequestBaseObject;

/**
 * 订单编辑
 *
 */
public class LegworkOrderEditRequestObject extends RequestBaseObject {
	private LegworkOrderEditRequestParam param;

	public LegworkOrderEditRequestParam getParam() {
		return param;
	}

	public void setParam(LegworkOrderEditRequestParam param) {
		this.param = param;
	}
}

/*
 * Request wrapper for legwork order details that carries a LegworkOrderInfoRequestParam alongside
 * the fields inherited from RequestBaseObject.
 */
package com.evlavik.model.request.legworkOrder;

import com.evlavik.model.request.base.RequestBaseObject;

/**
 * 订单详情
 *
 */
public class LegworkOrderInfoRequestObject extends RequestBaseObject {
	private LegworkOrderInfoRequestParam param;

	public LegworkOrderInfoRequestParam getParam() {
		return param;
	}

	public void setParam(LegworkOrderInfoRequestParam param) {
		this.param = param;
	}
}

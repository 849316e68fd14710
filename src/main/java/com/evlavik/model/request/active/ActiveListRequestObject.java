/*
 * Envelope for an activity-list request, adding one ActiveListRequestParam to the inherited
 * fields; the param is null when the request omits it.
 */
package com.evlavik.model.request.active;

import com.evlavik.model.request.base.RequestBaseObject;

/**
 * 活动列表请求对象
 */
public class ActiveListRequestObject extends RequestBaseObject {

	private static final long serialVersionUID = 1L;

	private ActiveListRequestParam param;

	public ActiveListRequestParam getParam() {
		return param;
	}

	public void setParam(ActiveListRequestParam param) {
		this.param = param;
	}
}

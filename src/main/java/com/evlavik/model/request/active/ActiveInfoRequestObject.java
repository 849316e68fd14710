/*
 * Envelope for an activity-detail request, adding one ActiveInfoRequestParam to the inherited
 * fields; the param is null when the request omits it.
 */
package com.evlavik.model.request.active;

import com.evlavik.model.request.base.RequestBaseObject;

/**
 * 活动详情请求对象
 */
public class ActiveInfoRequestObject extends RequestBaseObject {

	private static final long serialVersionUID = 1L;

	private ActiveInfoRequestParam param;

	public ActiveInfoRequestParam getParam() {
		return param;
	}

	public void setParam(ActiveInfoRequestParam param) {
		this.param = param;
	}
}

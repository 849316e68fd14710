/*
 * Envelope that pairs the inherited RequestBaseObject fields with an ActiveAddRequestParam
 * payload, which stays null if the request omits it.
 */
package com.evlavik.model.request.active;

import com.evlavik.model.request.base.RequestBaseObject;

/**
 * 发布活动(参与作品)请求对象
 */
public class ActiveAddRequestObject extends RequestBaseObject {

	private static final long serialVersionUID = 1L;

	private ActiveAddRequestParam param;

	public ActiveAddRequestParam getParam() {
		return param;
	}

	public void setParam(ActiveAddRequestParam param) {
		this.param = param;
	}
}

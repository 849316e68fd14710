/*
 * Envelope for a vote request, adding one ActiveVoteRequestParam to the inherited fields; the
 * param is null when the request omits it.
 */
package com.evlavik.model.request.active;

import com.evlavik.model.request.base.RequestBaseObject;

/**
 * 活动投票请求对象
 */
public class ActiveVoteRequestObject extends RequestBaseObject {

	private static final long serialVersionUID = 1L;

	private ActiveVoteRequestParam param;

	public ActiveVoteRequestParam getParam() {
		return param;
	}

	public void setParam(ActiveVoteRequestParam param) {
		this.param = param;
	}
}

/*
 * Request wrapper for a driver query that carries a MemberDriverInfoQueryRequestParam, which holds
 * the legwork id, alongside the inherited RequestBaseObject fields.
 */
package com.evlavik.model.request.memberDriverInfo;

import com.evlavik.model.request.base.RequestBaseObject;

/**
 * 司机查询
 *
 */
public class MemberDriverInfoQueryRequestObject extends RequestBaseObject {
	private MemberDriverInfoQueryRequestParam param;

	public MemberDriverInfoQueryRequestParam getParam() {
		return param;
	}

	public void setParam(MemberDriverInfoQueryRequestParam param) {
		this.param = param;
	}
}

/*
 * Request wrapper for editing driver information that carries a MemberDriverInfoUpdateRequestParam
 * alongside the fields inherited from RequestBaseObject.
 */
package com.evlavik.model.request.memberDriverInfo;

import com.evlavik.model.request.base.RequestBaseObject;

/**
 * 司机信息编辑
 *
 */
public class MemberDriverInfoUpdateRequestObject extends RequestBaseObject {
	private MemberDriverInfoUpdateRequestParam param;

	public MemberDriverInfoUpdateRequestParam getParam() {
		return param;
	}

	public void setParam(MemberDriverInfoUpdateRequestParam param) {
		this.param = param;
	}
}

/*
 * Request wrapper for adding driver information that carries one MemberDriverInfoAddRequestParam
 * alongside the fields inherited from RequestBaseObject.
 */
package com.evlavik.model.request.memberDriverInfo;

import com.evlavik.model.request.base.RequestBaseObject;

/**
 * 司机信息新增
 *
 */
public class MemberDriverInfoAddRequestObject  extends RequestBaseObject {
	private MemberDriverInfoAddRequestParam param;

	public MemberDriverInfoAddRequestParam getParam() {
		return param;
	}

	public void setParam(MemberDriverInfoAddRequestParam param) {
		this.param = param;
	}
}

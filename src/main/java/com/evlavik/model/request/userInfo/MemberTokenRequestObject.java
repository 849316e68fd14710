/*
 * Request wrapper that holds one MemberTokenRequestParam beside the inherited base request fields,
 * with no checks on it.
 */
package com.evlavik.model.request.userInfo;

import com.evlavik.model.request.base.RequestBaseObject;

public class MemberTokenRequestObject extends RequestBaseObject {

	private MemberTokenRequestParam param;

	public MemberTokenRequestParam getParam() {
		return param;
	}

	public void setParam(MemberTokenRequestParam param) {
		this.param = param;
	}




}

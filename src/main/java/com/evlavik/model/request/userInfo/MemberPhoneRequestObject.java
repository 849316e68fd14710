/*
 * Request wrapper that holds one MemberPhoneRequestParam beside the inherited base request fields,
 * with no checks on it.
 */
package com.evlavik.model.request.userInfo;

import com.evlavik.model.request.base.RequestBaseObject;

/**
* //TODO 获取用户手机号
*/
public class MemberPhoneRequestObject extends RequestBaseObject {

	private MemberPhoneRequestParam param;

	public MemberPhoneRequestParam getParam() {
		return param;
	}

	public void setParam(MemberPhoneRequestParam param) {
		this.param = param;
	}
	
}

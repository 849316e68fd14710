/*
 * Request wrapper that holds one MemberListRequestParam beside the inherited base request fields;
 * a null param passes through unchanged.
 */
package com.evlavik.model.request.userInfo;

import com.evlavik.model.request.base.RequestBaseObject;

public class MemberListRequestObject extends RequestBaseObject {

	private static final long serialVersionUID = 7621698714953512768L;
	/**
	 * 请求生成报文参数
	 */
	private MemberListRequestParam param;

	public MemberListRequestParam getParam() {
		return param;
	}

	public void setParam(MemberListRequestParam param) {
		this.param = param;
	}


}

/*
 * Request wrapper that holds one ForgetPasswordParamObject beside the inherited base request
 * fields; a null param passes through unchanged.
 */
package com.evlavik.model.request.userInfo;

import com.evlavik.model.request.base.RequestBaseObject;

public class ForgetPasswordRequestObject extends RequestBaseObject{

	private static final long serialVersionUID = -3629289619495418745L;
	private ForgetPasswordParamObject param;
	public ForgetPasswordParamObject getParam() {
		return param;
	}
	public void setParam(ForgetPasswordParamObject param) {
		this.param = param;
	}
	
}

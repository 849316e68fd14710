/*
 * Request wrapper that holds one LoginParamObject beside the inherited base request fields and
 * prints it for logging.
 */
package com.evlavik.model.request.userInfo;

import com.evlavik.model.request.base.RequestBaseObject;

public class LoginRequestObject extends RequestBaseObject{
	private static final long serialVersionUID = 8451281596307870543L;
	
	private LoginParamObject param;

	public LoginParamObject getParam() {
		return param;
	}

	public void setParam(LoginParamObject param) {
		this.param = param;
	}

	@Override
	public String toString() {
		// Concatenation prints a null param as "null" and otherwise uses the param's own toString.
		return "LoginRequestObject [Param=" + param + "]";
	}
	
}

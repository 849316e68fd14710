/*
 * Request wrapper that holds one CheckLoginNameParamObject and prints it through the param's own
 * toString.
 */
package com.evlavik.model.request.userInfo;

import com.evlavik.model.request.base.RequestBaseObject;

public class CheckLoginNameRequestObject extends RequestBaseObject{
	private static final long serialVersionUID = 8451281596307870543L;
	
	private CheckLoginNameParamObject param;

	@Override
	public String toString() {
		// String concatenation turns a null param into the text "null" instead of throwing.
		return "LoginRequestObject [Param=" + param + "]";
	}

	public CheckLoginNameParamObject getParam() {
		return param;
	}

	public void setParam(CheckLoginNameParamObject param) {
		this.param = param;
	}


}

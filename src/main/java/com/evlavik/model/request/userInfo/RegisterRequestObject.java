/*
 * Request wrapper that holds one RegisterRequestParam beside the inherited base request fields,
 * with a plain getter and setter and no checks.
 */
package com.evlavik.model.request.userInfo;

import com.evlavik.model.request.base.RequestBaseObject;

public class RegisterRequestObject extends RequestBaseObject {

	private static final long serialVersionUID = 7457383911066466009L;

	private RegisterRequestParam param;

	public RegisterRequestParam getParam() {
		return param;
	}

	public void setParam(RegisterRequestParam param) {
		this.param = param;
	}

	
}

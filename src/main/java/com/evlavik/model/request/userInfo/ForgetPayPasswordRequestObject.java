/*
 * Request wrapper that holds one ForgetPayPasswordParamObject beside the inherited base request
 * fields; a null param passes through unchanged.
 */
package com.evlavik.model.request.userInfo;

import com.evlavik.model.request.base.RequestBaseObject;

public class ForgetPayPasswordRequestObject extends RequestBaseObject{

	private static final long serialVersionUID = -3629289619495418745L;
	private ForgetPayPasswordParamObject param;
	public ForgetPayPasswordParamObject getParam() {
		return param;
	}
	public void setParam(ForgetPayPasswordParamObject param) {
		this.param = param;
	}
	
}

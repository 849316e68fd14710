/*
 * Request wrapper that holds one BindPhoneParamObject beside the inherited base request fields,
 * with a plain getter and setter and no checks.
 */
package com.evlavik.model.request.userInfo;

import com.evlavik.model.request.base.RequestBaseObject;

public class BindPhoneRequestObject extends RequestBaseObject {

	private static final long serialVersionUID = -4966924743153363277L;
	private BindPhoneParamObject param;
	public BindPhoneParamObject getParam() {
		return param;
	}
	public void setParam(BindPhoneParamObject param) {
		this.param = param;
	}
	

}

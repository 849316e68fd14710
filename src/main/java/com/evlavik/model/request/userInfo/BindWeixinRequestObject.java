/*
 * Request wrapper that holds one BindWeixinParamObject beside the inherited base request fields,
 * with a plain getter and setter and no checks.
 */
package com.evlavik.model.request.userInfo;

import com.evlavik.model.request.base.RequestBaseObject;

public class BindWeixinRequestObject extends RequestBaseObject {

	private static final long serialVersionUID = -4966924743153363277L;
	private BindWeixinParamObject param;
	public BindWeixinParamObject getParam() {
		return param;
	}
	public void setParam(BindWeixinParamObject param) {
		this.param = param;
	}
	

}

/*
 * Request wrapper carrying a present record add parameter object in its param field, exposed
 * through a plain getter and setter.
 */
package com.evlavik.model.request.presentrecord;

import com.evlavik.model.request.base.RequestBaseObject;

public class PresentrecordAddRequestObject extends RequestBaseObject {

	private static final long serialVersionUID = 6336842286680927518L;

	private PresentrecordAddRequestParam param;

	public PresentrecordAddRequestParam getParam() {
		return param;
	}

	public void setParam(PresentrecordAddRequestParam param) {
		this.param = param;
	}
}

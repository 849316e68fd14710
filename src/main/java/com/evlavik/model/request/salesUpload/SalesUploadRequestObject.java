/*
 * Wraps one SalesUploadRequestPram as its param, on top of the RequestBaseObject fields; getParam
 * returns null until setParam is called.
 */
package com.evlavik.model.request.salesUpload;

import com.evlavik.model.request.base.RequestBaseObject;

import java.io.Serializable;

public class SalesUploadRequestObject extends RequestBaseObject implements Serializable {


	private static final long serialVersionUID = 1L;

	public SalesUploadRequestPram getParam() {
		return param;
	}

	public void setParam(SalesUploadRequestPram param) {
		this.param = param;
	}

	private SalesUploadRequestPram param;

}

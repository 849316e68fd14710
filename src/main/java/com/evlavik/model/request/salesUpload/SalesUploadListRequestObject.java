/*
 * Carries a sales-upload list query: a SalesUploadListRequestParam holding the query values and a
 * PaginationBaseObject, on top of the RequestBaseObject fields. Both fields start null and change
 * only through their setters.
 */
package com.evlavik.model.request.salesUpload;

import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.base.RequestBaseObject;

import java.io.Serializable;

public class SalesUploadListRequestObject extends RequestBaseObject implements Serializable {


	/**
	 * Java serialization checks this value when reading a stream, so changing it stops earlier
	 * serialized instances from being read.
	 */
	private static final long serialVersionUID = 1L;

	public SalesUploadListRequestParam getParam() {
		return param;
	}

	public void setParam(SalesUploadListRequestParam param) {
		this.param = param;
	}

	private  SalesUploadListRequestParam param;

	private  PaginationBaseObject pagination;

	public PaginationBaseObject getPagination() {
		return pagination;
	}

	public void setPagination(PaginationBaseObject pagination) {
		this.pagination = pagination;
	}
}

/*
 * Request wrapper for a paged referee list: it keeps a RefereeListRequestParam and its own
 * PaginationBaseObject, whose accessors a supertype declares.
 */
package com.evlavik.model.request.userInfo;

import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.base.RequestBaseObject;

/**
* //TODO 推荐人API
*/
public class RefereeListRequestObject extends RequestBaseObject {
	private static final long serialVersionUID = -8641266786363228913L;
	private PaginationBaseObject pagination;
	
	private RefereeListRequestParam param;
	
	/**
	 * Because this overrides the supertype accessor, a caller holding the object as its base type
	 * still reads the field declared here.
	 */
	@Override
	public PaginationBaseObject getPagination() {
		return pagination;
	}

	@Override
	public void setPagination(PaginationBaseObject pagination) {
		this.pagination = pagination;
	}

	public RefereeListRequestParam getParam() {
		return param;
	}

	/**
	 * Stores the reference as given; a null param is accepted.
	 */
	public void setParam(RefereeListRequestParam param) {
		this.param = param;
	}
	

}

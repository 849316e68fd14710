/*
 * Request envelope for listing notices, with a filter param and a pagination field of its own.
 */
package com.evlavik.model.request.notices;

import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.base.RequestBaseObject;

public class NoticesListRequestObject extends RequestBaseObject{
	/**
	 * 公告列表请求实体
	 */
	private static final long serialVersionUID = 2141506804825119827L;
	private NoticesListRequestParam param;
	private PaginationBaseObject pagination;
	
	public NoticesListRequestParam getParam() {
		return param;
	}
	public void setParam(NoticesListRequestParam param) {
		this.param = param;
	}
	/**
	 * Overrides route the base pagination accessors to this class's field, so whatever the base
	 * class stores for pagination is not reached through these calls.
	 */
	@Override
	public PaginationBaseObject getPagination() {
		return pagination;
	}
	@Override
	public void setPagination(PaginationBaseObject pagination) {
		this.pagination = pagination;
	}
}

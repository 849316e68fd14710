/*
 * Request envelope for listing news info entries, holding a filter param and its own pagination.
 */
package com.evlavik.model.request.newsInfo;

import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.base.RequestBaseObject;

public class NewsInfoListRequestObject extends RequestBaseObject{
	/**
	 * 资料中心列表实体
	 */
	private static final long serialVersionUID = 2141506804825119827L;
	private NewsInfoListRequestParam param;
	private PaginationBaseObject pagination;
	
	public NewsInfoListRequestParam getParam() {
		return param;
	}
	public void setParam(NewsInfoListRequestParam param) {
		this.param = param;
	}
	/**
	 * These overrides make pagination calls on this request use this class's field, a separate
	 * slot from the pagination nested in NewsInfoListRequestParam.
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

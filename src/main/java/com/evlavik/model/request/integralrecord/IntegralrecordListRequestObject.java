/*
 * Request for a paged list of points records, pairing the filter fields in
 * IntegralrecordListRequestParam with a PaginationBaseObject.
 */
package com.evlavik.model.request.integralrecord;

import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.base.RequestBaseObject;

/**
 * 积分记录查询参数
 */
public class IntegralrecordListRequestObject extends RequestBaseObject {
	
	private static final long serialVersionUID = 6336842286680927518L;
	
	private PaginationBaseObject pagination;
	
	private IntegralrecordListRequestParam param;

	/**
	 * Overrides the inherited accessor pair, so callers working through RequestBaseObject read and
	 * write this class's own pagination field.
	 */
	@Override
	public PaginationBaseObject getPagination() {
		return pagination;
	}

	@Override
	public void setPagination(PaginationBaseObject pagination) {
		this.pagination = pagination;
	}

	public IntegralrecordListRequestParam getParam() {
		return param;
	}

	public void setParam(IntegralrecordListRequestParam param) {
		this.param = param;
	}



}

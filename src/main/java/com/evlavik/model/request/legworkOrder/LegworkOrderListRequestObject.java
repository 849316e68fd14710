/*
 * Paged legwork order-list request that pairs a LegworkOrderListRequestParam filter with a
 * PaginationBaseObject.
 */
package com.evlavik.model.request.legworkOrder;

import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.base.RequestBaseObject;

/**
 * 订单查询
 *
 */
public class LegworkOrderListRequestObject extends RequestBaseObject {

	private LegworkOrderListRequestParam param;
	private PaginationBaseObject pagination;

	public LegworkOrderListRequestParam getParam() {
		return param;
	}

	public void setParam(LegworkOrderListRequestParam param) {
		this.param = param;
	}

	/**
	 * Overrides the inherited pagination accessors so that callers using RequestBaseObject see
	 * this class's own pagination field, which stays null until set.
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

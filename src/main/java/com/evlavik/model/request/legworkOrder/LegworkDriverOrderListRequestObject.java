/*
 * Paged driver order-list request that combines a LegworkDriverOrderListRequestParam filter with a
 * PaginationBaseObject, each stored in its own field.
 */
package com.evlavik.model.request.legworkOrder;

import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.base.RequestBaseObject;

/**
 * 订单查询
 *
 */
public class LegworkDriverOrderListRequestObject extends RequestBaseObject {

	private LegworkDriverOrderListRequestParam param;
	private PaginationBaseObject pagination;

	public LegworkDriverOrderListRequestParam getParam() {
		return param;
	}

	public void setParam(LegworkDriverOrderListRequestParam param) {
		this.param = param;
	}

	/**
	 * Overrides the base-class pagination accessors so that both of them read and write this
	 * class's pagination field, which stays null until set.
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

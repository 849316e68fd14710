/*
 * Request wrapper for a paged list of income records, adding its own pagination field and one
 * ShopIncomeListRequestParam payload to the shared request base.
 */
package com.evlavik.model.request.income;

import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.base.RequestBaseObject;

/**
 * 收益记录列表
 *
 */
public class ShopIncomeListRequestObject extends RequestBaseObject {

	private PaginationBaseObject pagination;

	/**
	 * 接口请求参数字段
	 */
	private ShopIncomeListRequestParam param;

	public ShopIncomeListRequestParam getParam() {
		return param;
	}

	public void setParam(ShopIncomeListRequestParam param) {
		this.param = param;
	}

	/**
	 * Overrides the base accessor using this class's own field, so callers working through the
	 * base type see the pagination set here.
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

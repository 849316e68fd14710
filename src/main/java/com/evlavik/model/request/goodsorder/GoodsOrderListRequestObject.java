/*
 * Request wrapper for listing a user's goods orders, adding its own pagination field and a
 * GoodsOrderListRequestParam payload to the shared request base.
 */
package com.evlavik.model.request.goodsorder;

import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.base.RequestBaseObject;

/**
 * 我的物品订单列表接口参数模型
 */
public class GoodsOrderListRequestObject extends RequestBaseObject {

	private static final long serialVersionUID = 6336842286680927518L;

	
	/**
	 * 分页参数
	 */
	private PaginationBaseObject pagination;
	
	
	/**
	 * 接口请求参数字段
	 */
	private GoodsOrderListRequestParam param;

	/**
	 * Overrides the base accessor using this class's own field, so the value given to
	 * setPagination here is also what callers see through the base type.
	 */
	@Override
	public PaginationBaseObject getPagination() {
		return pagination;
	}

	@Override
	public void setPagination(PaginationBaseObject pagination) {
		this.pagination = pagination;
	}

	public GoodsOrderListRequestParam getParam() {
		return param;
	}

	public void setParam(GoodsOrderListRequestParam param) {
		this.param = param;
	}
}

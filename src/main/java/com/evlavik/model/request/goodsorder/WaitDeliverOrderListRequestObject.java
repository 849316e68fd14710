/*
 * Request wrapper for listing orders awaiting delivery, adding its own pagination field and a
 * WaitDeliverOrderListRequestParam payload to the shared request base.
 */
package com.evlavik.model.request.goodsorder;

import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.base.RequestBaseObject;

/**
 * 待配送订单列表接口参数模型
 */
public class WaitDeliverOrderListRequestObject extends RequestBaseObject {

	private static final long serialVersionUID = 6336842286680927518L;


	/**
	 * 分页参数
	 */
	private PaginationBaseObject pagination;


	/**
	 * 接口请求参数字段
	 */
	private WaitDeliverOrderListRequestParam param;

	/**
	 * Overrides the base accessor and reads this class's own field, so pagination set here is what
	 * code holding a base-type reference receives.
	 */
	@Override
	public PaginationBaseObject getPagination() {
		return pagination;
	}

	@Override
	public void setPagination(PaginationBaseObject pagination) {
		this.pagination = pagination;
	}

	public WaitDeliverOrderListRequestParam getParam() {
		return param;
	}

	public void setParam(WaitDeliverOrderListRequestParam param) {
		this.param = param;
	}
}

/*
 * Request wrapper for a coupon list call, holding a list parameter object plus its own pagination
 * field that replaces the supertype's pagination accessors.
 */
package com.evlavik.model.request.qcCoupons;

import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.base.RequestBaseObject;

/**
 * 优惠券列表请求类
 */
public class QcCouponsGetListRequestObject extends RequestBaseObject {

	private static final long serialVersionUID = -8641266786363228913L;

	private PaginationBaseObject pagination;	// 分页

	private QcCouponsGetListRequestParam param;

	/**
	 * This pagination is independent of the pagination field inside QcCouponsGetListRequestParam;
	 * setting one does not change the other.
	 */
	@Override
	public PaginationBaseObject getPagination() {
		return pagination;
	}

	@Override
	public void setPagination(PaginationBaseObject pagination) {
		this.pagination = pagination;
	}

	public QcCouponsGetListRequestParam getParam() {
		return param;
	}

	public void setParam(QcCouponsGetListRequestParam param) {
		this.param = param;
	}
}

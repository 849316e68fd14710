/*
 * Request wrapper for a coupon list call, holding a list parameter object and a pagination field
 * declared after the param accessors, both stored as given.
 */
package com.evlavik.model.request.qcCoupons;

import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.base.RequestBaseObject;

/**
 * 优惠券列表请求类
 */
public class QcCouponsListRequestObject extends RequestBaseObject {

	private static final long serialVersionUID = -8641266786363228913L;

	private QcCouponsListRequestParam param;

	public QcCouponsListRequestParam getParam() {
		return param;
	}

	public void setParam(QcCouponsListRequestParam param) {
		this.param = param;
	}
	private PaginationBaseObject pagination;	// 分页

	/**
	 * These overrides route every pagination get and set on this object to this class's own field.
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

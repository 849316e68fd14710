/*
 * Request wrapper for points transaction history, carrying a WithdrawListRequestParam plus its own
 * pagination object.
 */
package com.evlavik.model.request.withdraw;

import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.base.RequestBaseObject;

/**
 * 积分交易历史 请求对象体
 *
 */
public class WithdrawListRequestObject extends RequestBaseObject {

	private static final long serialVersionUID = 6336842286680927518L;

	private WithdrawListRequestParam param;

	/**
	 * The overrides below point getPagination and setPagination at this field, so calls made
	 * through a RequestBaseObject reference also read and write it.
	 */
	private PaginationBaseObject pagination;


	@Override
	public PaginationBaseObject getPagination() {
		return pagination;
	}

	@Override
	public void setPagination(PaginationBaseObject pagination) {
		this.pagination = pagination;
	}

	public WithdrawListRequestParam getParam() {
		return param;
	}

	public void setParam(WithdrawListRequestParam param) {
		this.param = param;
	}




}

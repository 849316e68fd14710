/*
 * Request wrapper for a product list call that keeps its own pagination field, overriding the
 * supertype's pagination accessors, beside a list parameter object that has a separate pagination
 * field; the two values are independent.
 */
package com.evlavik.model.request.product;

import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.base.RequestBaseObject;

/**
 * 商品列表请求类
 */
public class ProductListRequestObject extends RequestBaseObject {
	
	private static final long serialVersionUID = 6336842286680927518L;

	private PaginationBaseObject pagination;	// 分页

	private ProductListRequestParam param;

	@Override
	public PaginationBaseObject getPagination() {
		return pagination;
	}

	@Override
	public void setPagination(PaginationBaseObject pagination) {
		this.pagination = pagination;
	}

	public ProductListRequestParam getParam() {
		return param;
	}

	public void setParam(ProductListRequestParam param) {
		this.param = param;
	}

}

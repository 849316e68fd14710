/*
 * Request wrapper for a product comment list call, holding a list parameter object and its own
 * pagination field that overrides pagination accessors from a supertype.
 */
package com.evlavik.model.request.productComment;

import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.base.RequestBaseObject;

/**
 * 商品评论列表请求类
 */
public class ProductCommentListRequestObject extends RequestBaseObject {

	private static final long serialVersionUID = -8641266786363228913L;

	private PaginationBaseObject pagination;	// 分页

	private ProductCommentListRequestParam param;

	public ProductCommentListRequestParam getParam() {
		return param;
	}

	public void setParam(ProductCommentListRequestParam param) {
		this.param = param;
	}

	/**
	 * Both overrides use this class's field, which stays null until setPagination is called.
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

/*
 * Selects comments for one product ID, with optional pagination that may be null.
 */
package com.evlavik.model.request.productComment;

import com.evlavik.model.request.PaginationBaseObject;

import java.io.Serializable;

/**
 * 商品评论列表请求参数
 */
public class ProductCommentListRequestParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 商品ID */
	private String goodsid;

	/** 分页 */
	private PaginationBaseObject pagination;

	public String getGoodsid() {
		return goodsid;
	}

	/**
	 * Unlike OrderCommentListRequestParam there is no type field, so the product ID alone picks
	 * the comments.
	 */
	public void setGoodsid(String goodsid) {
		this.goodsid = goodsid;
	}

	public PaginationBaseObject getPagination() {
		return pagination;
	}

	public void setPagination(PaginationBaseObject pagination) {
		this.pagination = pagination;
	}
}

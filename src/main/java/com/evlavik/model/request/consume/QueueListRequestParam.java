/*
 * Requests one page of a shop's ranking queue by shop ID, with paging in a PaginationBaseObject.
 * Both fields start null, and the accessors store and return references without copying.
 */
package com.evlavik.model.request.consume;

import com.evlavik.model.request.PaginationBaseObject;

import java.io.Serializable;

/**
 * 排行榜(排队)列表请求参数
 */
public class QueueListRequestParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 商家ID */
	private String shopId;

	/** 分页 */
	private PaginationBaseObject pagination;

	public String getShopId() {
		return shopId;
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

	public PaginationBaseObject getPagination() {
		return pagination;
	}

	public void setPagination(PaginationBaseObject pagination) {
		this.pagination = pagination;
	}
}

/*
 * Requests one page of favourites filtered by a type code. Paging is held in a
 * PaginationBaseObject that is stored by reference and stays null until set.
 */
package com.evlavik.model.request.collects;

import com.evlavik.model.request.PaginationBaseObject;

import java.io.Serializable;

/**
 * 收藏列表请求参数
 */
public class CollectsListRequestParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 收藏类型 */
	private String type;

	/** 分页 */
	private PaginationBaseObject pagination;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public PaginationBaseObject getPagination() {
		return pagination;
	}

	public void setPagination(PaginationBaseObject pagination) {
		this.pagination = pagination;
	}
}

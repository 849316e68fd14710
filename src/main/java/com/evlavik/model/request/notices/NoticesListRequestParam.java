/*
 * Filters a notice list by a type string and carries optional pagination; either may be null.
 */
package com.evlavik.model.request.notices;

import com.evlavik.model.request.PaginationBaseObject;

import java.io.Serializable;

/**
 * 消息列表请求参数
 */
public class NoticesListRequestParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 消息类型 */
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

	/**
	 * The pagination object is kept by reference, not copied.
	 */
	public void setPagination(PaginationBaseObject pagination) {
		this.pagination = pagination;
	}
}

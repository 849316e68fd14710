/*
 * Requests one page of comments for a target object, chosen by object ID and type code, with
 * paging held in a PaginationBaseObject.
 */
package com.evlavik.model.request.cityCircleComment;

import com.evlavik.model.request.PaginationBaseObject;

import java.io.Serializable;

/**
 * 评论列表请求参数
 */
public class CityCircleCommentListRequestParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 评论对象ID */
	private String objectid;

	/** 评论类型 */
	private String type;

	/** 分页 */
	private PaginationBaseObject pagination;

	public String getObjectid() {
		return objectid;
	}

	public void setObjectid(String objectid) {
		this.objectid = objectid;
	}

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
	 * Stores the pagination object by reference without copying it; the field stays null until
	 * this is called.
	 */
	public void setPagination(PaginationBaseObject pagination) {
		this.pagination = pagination;
	}
}

/*
 * Requests one page of comments for a target object, chosen by object ID and comment type, with
 * paging in a PaginationBaseObject.
 */
package com.evlavik.model.request.driverComment;

import com.evlavik.model.request.PaginationBaseObject;

import java.io.Serializable;

/**
 * 司机评论列表请求参数
 */
public class DriverCommentListRequestParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 对象ID */
	private String objectId;

	/** 评论类型 */
	private String type;

	/** 分页 */
	private PaginationBaseObject pagination;

	public String getObjectId() {
		return objectId;
	}

	public void setObjectId(String objectId) {
		this.objectId = objectId;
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
	 * Keeps the pagination object by reference without copying it; it is null until this is
	 * called.
	 */
	public void setPagination(PaginationBaseObject pagination) {
		this.pagination = pagination;
	}
}

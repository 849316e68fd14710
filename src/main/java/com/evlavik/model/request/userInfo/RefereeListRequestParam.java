/*
 * Queries referrals for a member, optionally narrowed by referrer phone and type, with paging. The
 * pagination object starts null and is held by reference, so changes the caller makes to it after
 * setPagination show through getPagination.
 */
package com.evlavik.model.request.userInfo;

import com.evlavik.model.request.PaginationBaseObject;

import java.io.Serializable;

/**
 * 推荐人列表请求参数
 */
public class RefereeListRequestParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 会员ID */
	private String memberId;

	/** 推荐人手机号 */
	private String recPhone;

	/** 类型 */
	private String type;

	/** 分页 */
	private PaginationBaseObject pagination;

	public String getMemberId() {
		return memberId;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	public String getRecPhone() {
		return recPhone;
	}

	public void setRecPhone(String recPhone) {
		this.recPhone = recPhone;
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

	public void setPagination(PaginationBaseObject pagination) {
		this.pagination = pagination;
	}
}

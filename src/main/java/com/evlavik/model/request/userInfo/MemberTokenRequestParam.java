/*
 * Names by memberId the member whose token is requested; the id is null until set and stored as
 * given.
 */
package com.evlavik.model.request.userInfo;

import java.io.Serializable;

/**
 * 会员令牌请求参数
 */
public class MemberTokenRequestParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 会员ID */
	private String memberId;

	public String getMemberId() {
		return memberId;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}
}

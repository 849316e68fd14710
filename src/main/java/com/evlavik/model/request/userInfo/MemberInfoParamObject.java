/*
 * Identifies one member by memberId for a member-information lookup; the id starts null and is
 * stored unchanged.
 */
package com.evlavik.model.request.userInfo;

import java.io.Serializable;

/**
 * 会员信息参数
 */
public class MemberInfoParamObject implements Serializable {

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

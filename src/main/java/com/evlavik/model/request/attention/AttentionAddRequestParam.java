/*
 * Names a member and the operation to apply to them (follow, unfollow or block) as a serializable
 * bean of two strings.
 */
package com.evlavik.model.request.attention;

import java.io.Serializable;

/**
 * 关注/取消关注/屏蔽用户请求参数
 */
public class AttentionAddRequestParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 被关注人ID */
	private String memberId;

	/** 操作类型 0加关注 1取消关注 2屏蔽用户 */
	private String type;

	public String getMemberId() {
		return memberId;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	/**
	 * Returns the operation code as text, so a check must compare strings such as "1", not the
	 * number 1.
	 */
	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}

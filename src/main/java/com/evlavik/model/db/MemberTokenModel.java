/*
 * Holds one login token for a member with a row ID and creation time, all as Strings with plain
 * getters and setters.
 */
package com.evlavik.model.db;

import java.io.Serializable;

/**
 * 会员登录token表实体类
 */
public class MemberTokenModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;	// 主键
	private String member_id;	// 会员id
	/**
	 * Stored exactly as given; nothing here checks the token or computes an expiry from the
	 * creation time.
	 */
	private String token;	// 登录token
	private String create_time;	// 创建时间

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getMember_id() {
		return member_id;
	}

	public void setMember_id(String member_id) {
		this.member_id = member_id;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}
}

/*
 * Holds one chat server token string, stored and returned as given.
 */
package com.evlavik.model.response.userinfo;

import java.io.Serializable;

/**
 * 会员聊天token返回参数
 */
public class MemberTokenResponseParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 聊天服务器token */
	private String token;

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}
}

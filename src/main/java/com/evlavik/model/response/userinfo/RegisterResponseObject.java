/*
 * Registration response that wraps the new member's profile in member, a UserInfoResponseParam, on
 * top of the fields inherited from ResponseBaseObject.
 */
package com.evlavik.model.response.userinfo;

import com.evlavik.model.response.base.ResponseBaseObject;

import java.io.Serializable;

/**
 * 注册返回对象
 */
public class RegisterResponseObject extends ResponseBaseObject implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 会员信息 */
	private UserInfoResponseParam member;

	public UserInfoResponseParam getMember() {
		return member;
	}

	public void setMember(UserInfoResponseParam member) {
		this.member = member;
	}
}

/*
 * Holds one member found by phone or id: member id, nickname, avatar image and phone number, all
 * plain strings with no formatting or checks.
 */
package com.evlavik.model.response.userinfo;

import java.io.Serializable;

/**
 * 按手机号或id查询会员返回参数
 */
public class MemberPhoneResponseParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 会员id */
	private String memberId;

	/** 昵称 */
	private String nickName;

	/** 头像 */
	private String img;

	/** 手机号 */
	private String phone;

	public String getMemberId() {
		return memberId;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	/**
	 * phone is stored as text, so leading zeros and a plus sign survive unchanged.
	 */
	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}
}

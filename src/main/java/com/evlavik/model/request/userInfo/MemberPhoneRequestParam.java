/*
 * Looks up members by two nullable lists, member ids and phone numbers. Neither list is
 * pre-created, so each getter returns null until set, and each setter keeps the caller's own list
 * instance.
 */
package com.evlavik.model.request.userInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 会员手机号查询请求参数
 */
public class MemberPhoneRequestParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 会员ID列表 */
	private List<String> memberId;

	/** 手机号列表 */
	private List<String> phone;

	public List<String> getMemberId() {
		return memberId;
	}

	public void setMemberId(List<String> memberId) {
		this.memberId = memberId;
	}

	public List<String> getPhone() {
		return phone;
	}

	public void setPhone(List<String> phone) {
		this.phone = phone;
	}
}

/*
 * Holds one sign-in record (its id, date, note, member id and points earned) as a serializable
 * bean with plain accessors.
 */
package com.evlavik.model.response.sign;

import java.io.Serializable;

/**
 * 签到记录返回参数
 */
public class SignInListResponseParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 签到id */
	private String signId;

	/** 签到日期 */
	private String createdate;

	/** 说明 */
	private String info;

	/** 会员id */
	private String memberid;

	/** 签到积分 */
	private Float signintegral;

	public String getSignId() {
		return signId;
	}

	public void setSignId(String signId) {
		this.signId = signId;
	}

	/**
	 * createdate is a String, so its format is whatever the setter was given.
	 */
	public String getCreatedate() {
		return createdate;
	}

	public void setCreatedate(String createdate) {
		this.createdate = createdate;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public String getMemberid() {
		return memberid;
	}

	public void setMemberid(String memberid) {
		this.memberid = memberid;
	}

	/**
	 * signintegral is a nullable Float, so an unset value reads null, not 0.
	 */
	public Float getSignintegral() {
		return signintegral;
	}

	public void setSignintegral(Float signintegral) {
		this.signintegral = signintegral;
	}
}

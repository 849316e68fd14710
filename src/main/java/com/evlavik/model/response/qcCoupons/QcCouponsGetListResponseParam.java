/*
 * Carries one coupon-claim record as a serializable bean. It holds an id, the claim time and the
 * claiming member's id, name and phone, each a String read and written through plain accessors
 * with no validation.
 */
package com.evlavik.model.response.qcCoupons;

import java.io.Serializable;

/**
 * 代金券领取记录列表返回参数
 */
public class QcCouponsGetListResponseParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 记录id */
	private String recordId;

	/** 领取时间 */
	private String createdate;

	/** 会员id */
	private String memberId;

	/** 会员名称 */
	private String memberName;

	/** 会员手机号 */
	private String memberPhone;

	public String getRecordId() {
		return recordId;
	}

	public void setRecordId(String recordId) {
		this.recordId = recordId;
	}

	/**
	 * The claim time is kept as text, so its format is whatever the caller stored; nothing here
	 * parses or checks it.
	 */
	public String getCreatedate() {
		return createdate;
	}

	public void setCreatedate(String createdate) {
		this.createdate = createdate;
	}

	public String getMemberId() {
		return memberId;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	public String getMemberName() {
		return memberName;
	}

	public void setMemberName(String memberName) {
		this.memberName = memberName;
	}

	public String getMemberPhone() {
		return memberPhone;
	}

	public void setMemberPhone(String memberPhone) {
		this.memberPhone = memberPhone;
	}
}

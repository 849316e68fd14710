/*
 * Describes one nearby member: id, nickname, avatar, two sex fields and a distance.
 */
package com.evlavik.model.response.memberaddr;

import java.io.Serializable;

/**
 * 附近居民列表 响应参数
 */
public class MemberQueryNowAddrResponseParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 会员id */
	private String memberId;

	/** 会员昵称 */
	private String memberName;

	/** 会员头像 */
	private String memberImg;

	/** 会员性别 */
	private String memberSex;

	/** 性别 0女 1男 */
	private int sex;

	/** 距离(米) */
	private Double distance;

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

	public String getMemberImg() {
		return memberImg;
	}

	public void setMemberImg(String memberImg) {
		this.memberImg = memberImg;
	}

	/**
	 * memberSex is a String, while sex is a primitive int that reads 0 when never set, which by
	 * its rule means female. The two fields are independent and can disagree.
	 */
	public String getMemberSex() {
		return memberSex;
	}

	public void setMemberSex(String memberSex) {
		this.memberSex = memberSex;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	/**
	 * distance is a boxed Double, so it reads null when unset rather than 0.
	 */
	public Double getDistance() {
		return distance;
	}

	public void setDistance(Double distance) {
		this.distance = distance;
	}
}

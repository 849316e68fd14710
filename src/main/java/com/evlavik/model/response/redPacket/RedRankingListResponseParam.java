/*
 * Carries one member's entry in the packet leaderboard: member id, name, avatar URL and amount.
 */
package com.evlavik.model.response.redPacket;

import java.io.Serializable;

/**
 * 红包排行榜返回参数
 */
public class RedRankingListResponseParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 会员id */
	private String memberId;

	/** 会员名称 */
	private String memberName;

	/** 头像 */
	private String imgUrl;

	/** 金额 */
	private Float money;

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

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	/**
	 * The amount is only stored here; ranking and sorting happen outside this class. It can be
	 * null when unset.
	 */
	public Float getMoney() {
		return money;
	}

	public void setMoney(Float money) {
		this.money = money;
	}
}

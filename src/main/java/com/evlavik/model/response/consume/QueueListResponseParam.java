/*
 * Describes one queued order: the member's id, nickname and avatar, the order number and time, its
 * rank and the amount returned.
 */
package com.evlavik.model.response.consume;

import java.io.Serializable;

/**
 * 排队记录 响应参数
 */
public class QueueListResponseParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 会员id */
	private String memberId;

	/** 会员昵称 */
	private String nickName;

	/** 会员头像 */
	private String userImg;

	/** 订单编号 */
	private String orderNo;

	/** 下单时间 */
	private String orderTime;

	/** 排名 */
	private Integer rankNum;

	/** 返还金额 */
	private double backMoney;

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

	public String getUserImg() {
		return userImg;
	}

	public void setUserImg(String userImg) {
		this.userImg = userImg;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	/**
	 * orderTime is a String, so any comparison of times works on its text unless it is parsed
	 * first.
	 */
	public String getOrderTime() {
		return orderTime;
	}

	public void setOrderTime(String orderTime) {
		this.orderTime = orderTime;
	}

	/**
	 * rankNum is an Integer wrapper and may be null, while backMoney is a primitive double that
	 * reads 0.0 when unset, so a zero refund and a missing one look alike.
	 */
	public Integer getRankNum() {
		return rankNum;
	}

	public void setRankNum(Integer rankNum) {
		this.rankNum = rankNum;
	}

	public double getBackMoney() {
		return backMoney;
	}

	public void setBackMoney(double backMoney) {
		this.backMoney = backMoney;
	}
}

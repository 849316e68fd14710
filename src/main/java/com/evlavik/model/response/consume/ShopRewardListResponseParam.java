/*
 * Describes one row of a shop's reward list: the order number, the rewarded user's avatar and
 * nickname, and the reward date and amount.
 */
package com.evlavik.model.response.consume;

import java.io.Serializable;

/**
 * 商家悬赏列表 响应参数
 */
public class ShopRewardListResponseParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 订单编号 */
	private String orderNo;

	/** 用户头像 */
	private String userImg;

	/** 用户昵称 */
	private String nickName;

	/** 奖励日期 */
	private String orderTime;

	/** 奖励金额 */
	private double backMoney;

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getUserImg() {
		return userImg;
	}

	public void setUserImg(String userImg) {
		this.userImg = userImg;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getOrderTime() {
		return orderTime;
	}

	public void setOrderTime(String orderTime) {
		this.orderTime = orderTime;
	}

	/**
	 * backMoney is a primitive double, so it reads 0.0 when unset; orderTime holds the reward date
	 * as a String in whatever format it was written.
	 */
	public double getBackMoney() {
		return backMoney;
	}

	public void setBackMoney(double backMoney) {
		this.backMoney = backMoney;
	}
}

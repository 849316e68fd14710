/*
 * Summarises spending at one shop: the shop's identity, the last visit time, the total spent and
 * the order count, and the red packet count and total.
 */
package com.evlavik.model.response.consume;

import java.io.Serializable;

/**
 * 消费记录 响应参数
 */
public class ConsumeResponseParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 店铺id */
	private String shopId;

	/** 店铺名称 */
	private String shopName;

	/** 店铺图片 */
	private String shopImg;

	/** 最近消费时间 */
	private String lastTime;

	/** 消费金额 */
	private float orderMoney;

	/** 消费次数 */
	private int orderNum;

	/** 红包个数 */
	private int redCount;

	/** 红包金额 */
	private float redMoney;

	public String getShopId() {
		return shopId;
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public String getShopImg() {
		return shopImg;
	}

	public void setShopImg(String shopImg) {
		this.shopImg = shopImg;
	}

	public String getLastTime() {
		return lastTime;
	}

	public void setLastTime(String lastTime) {
		this.lastTime = lastTime;
	}

	/**
	 * Money amounts here are primitive floats, so they read 0 when unset and carry binary
	 * floating-point rounding; for example, 0.1f is stored as about 0.100000001.
	 */
	public float getOrderMoney() {
		return orderMoney;
	}

	public void setOrderMoney(float orderMoney) {
		this.orderMoney = orderMoney;
	}

	/**
	 * orderNum and redCount are primitive ints that default to 0; they count orders and red
	 * packets, while orderMoney and redMoney hold the matching totals.
	 */
	public int getOrderNum() {
		return orderNum;
	}

	public void setOrderNum(int orderNum) {
		this.orderNum = orderNum;
	}

	public int getRedCount() {
		return redCount;
	}

	public void setRedCount(int redCount) {
		this.redCount = redCount;
	}

	public float getRedMoney() {
		return redMoney;
	}

	public void setRedMoney(float redMoney) {
		this.redMoney = redMoney;
	}
}

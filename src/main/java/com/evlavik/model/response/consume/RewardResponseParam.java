/*
 * Describes one reward entry: order number, title, text, type, shop name, bank card, time and
 * amount. All of them are plain stored values with no checks.
 */
package com.evlavik.model.response.consume;

import java.io.Serializable;

/**
 * 悬赏(奖励)记录 响应参数
 */
public class RewardResponseParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 订单编号 */
	private String orderNo;

	/** 标题 */
	private String title;

	/** 说明 */
	private String info;

	/** 类型 */
	private String type;

	/** 店铺名称 */
	private String shopName;

	/** 银行卡号 */
	private String bankCard;

	/** 奖励时间 */
	private String createTime;

	/** 奖励金额 */
	private double money;

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	/**
	 * type is a free String, and no codes for it are listed in this bean.
	 */
	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	/**
	 * bankCard is held and returned as given; this bean does no masking or formatting, so the full
	 * stored value goes out through the getter and through serialization.
	 */
	public String getBankCard() {
		return bankCard;
	}

	public void setBankCard(String bankCard) {
		this.bankCard = bankCard;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	/**
	 * money is a primitive double, so an unset amount reads 0.0.
	 */
	public double getMoney() {
		return money;
	}

	public void setMoney(double money) {
		this.money = money;
	}
}

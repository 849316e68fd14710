/*
 * Holds one line of a member's packet history: month, time, amount, shop name and a type string,
 * as a serializable bean of plain accessors.
 */
package com.evlavik.model.response.redPacket;

import java.io.Serializable;

/**
 * 会员红包记录列表返回参数
 */
public class RedPacketUserListResponseParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 所属月份 */
	private String month;

	/** 时间 */
	private String createDate;

	/** 金额 */
	private Float money;

	/** 店铺名称 */
	private String shopName;

	/** 类型 */
	private String type;

	public String getMonth() {
		return month;
	}

	public void setMonth(String month) {
		this.month = month;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public Float getMoney() {
		return money;
	}

	public void setMoney(Float money) {
		this.money = money;
	}

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	/**
	 * No set of valid values is enforced here; any String, including null, is accepted.
	 */
	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}

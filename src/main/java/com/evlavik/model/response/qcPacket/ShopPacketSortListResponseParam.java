/*
 * Carries one row of a shop's packet leaderboard: a record id, an amount, a display string and an
 * avatar URL.
 */
package com.evlavik.model.response.qcPacket;

import java.io.Serializable;

/**
 * 店铺红包排行榜返回参数
 */
public class ShopPacketSortListResponseParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 记录id */
	private String recordId;

	/** 金额 */
	private Float money;

	/** 名称或手机号 */
	private String phone;

	/** 头像 */
	private String imgurl;

	public String getRecordId() {
		return recordId;
	}

	public void setRecordId(String recordId) {
		this.recordId = recordId;
	}

	public Float getMoney() {
		return money;
	}

	public void setMoney(Float money) {
		this.money = money;
	}

	/**
	 * Holds whatever display text the caller stores. Nothing restricts it to digits or to any
	 * phone format.
	 */
	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}
}

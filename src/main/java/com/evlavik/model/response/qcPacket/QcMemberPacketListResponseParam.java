/*
 * Holds one entry of a member's packet history as a serializable bean of plain accessors. It
 * covers who received the packet, the amount, the shop, an avatar and the month the entry belongs
 * to. The month is a separate field from createDate, so grouping by month depends on whoever fills
 * it.
 */
package com.evlavik.model.response.qcPacket;

import java.io.Serializable;

/**
 * 会员红包记录列表返回参数
 */
public class QcMemberPacketListResponseParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 记录id */
	private String recordId;

	/** 标题 */
	private String title;

	/** 领取时间 */
	private String createDate;

	/** 领取人名称 */
	private String objName;

	/** 领取人手机号 */
	private String objPhone;

	/** 金额 */
	private Float money;

	/** 店铺名称 */
	private String shopName;

	/** 头像 */
	private String imgurl;

	/** 所属月份 */
	private String month;

	public String getRecordId() {
		return recordId;
	}

	public void setRecordId(String recordId) {
		this.recordId = recordId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public String getObjName() {
		return objName;
	}

	public void setObjName(String objName) {
		this.objName = objName;
	}

	public String getObjPhone() {
		return objPhone;
	}

	public void setObjPhone(String objPhone) {
		this.objPhone = objPhone;
	}

	/**
	 * Returns null when unset, and unboxing it for a sum then throws NullPointerException.
	 */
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

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	/**
	 * This is not derived from createDate. A caller that sets only the date leaves it null.
	 */
	public String getMonth() {
		return month;
	}

	public void setMonth(String month) {
		this.month = month;
	}
}

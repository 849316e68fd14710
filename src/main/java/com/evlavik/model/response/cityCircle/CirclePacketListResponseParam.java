/*
 * Describes one red packet claim: record id, claim time, note, claimer name and avatar, and the
 * amount.
 */
package com.evlavik.model.response.cityCircle;

import java.io.Serializable;

/**
 * 城市圈红包领取列表 响应参数
 */
public class CirclePacketListResponseParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 记录id */
	private String recordId;

	/** 领取时间 */
	private String createDate;

	/** 说明 */
	private String title;

	/** 领取人名称 */
	private String objName;

	/** 金额 */
	private Float money;

	/** 领取人头像 */
	private String imgurl;

	public String getRecordId() {
		return recordId;
	}

	public void setRecordId(String recordId) {
		this.recordId = recordId;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getObjName() {
		return objName;
	}

	public void setObjName(String objName) {
		this.objName = objName;
	}

	/**
	 * money is a boxed Float, so it can be null; unboxing a null into float throws
	 * NullPointerException, and float amounts like 0.1 are not exact.
	 */
	public Float getMoney() {
		return money;
	}

	public void setMoney(Float money) {
		this.money = money;
	}

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}
}

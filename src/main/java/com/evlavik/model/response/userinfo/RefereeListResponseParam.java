/*
 * One referred member's entry as the server returns it. Every field is a nullable object, dates
 * are kept as strings, and nothing is parsed or validated here.
 */
package com.evlavik.model.response.userinfo;

import java.io.Serializable;

/**
 * 推荐会员列表返回参数
 */
public class RefereeListResponseParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 会员id */
	private String recordId;

	/** 注册时间 */
	private String createDate;

	/** 头像 */
	private String imgurl;

	/** 昵称 */
	private String name;

	/** 手机号 */
	private String phone;

	/** 直推人数 */
	private Integer recNum;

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

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public Integer getRecNum() {
		return recNum;
	}

	/**
	 * recNum is an Integer, so an absent count stays null rather than 0; callers that unbox it
	 * into an int must check for null first.
	 */
	public void setRecNum(Integer recNum) {
		this.recNum = recNum;
	}
}

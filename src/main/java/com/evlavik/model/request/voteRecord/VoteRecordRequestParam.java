/*
 * Carries a vote sign-up request as four plain strings: name, phone, area code and a note. Each
 * setter stores its argument unchanged, so null, empty or badly formed phone and area values pass
 * through as given; the bean does no validation or formatting.
 */
package com.evlavik.model.request.voteRecord;

import java.io.Serializable;

/**
 * 投票报名请求参数
 */
public class VoteRecordRequestParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 姓名 */
	private String name;

	/** 电话 */
	private String phone;

	/** 区域编码 */
	private String areaCode;

	/** 说明 */
	private String info;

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

	public String getAreaCode() {
		return areaCode;
	}

	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}
}

/*
 * Holds the four text fields of a city-partner application (name, phone, city and note) as a
 * serializable bean. No field is checked or trimmed here, so each starts null and keeps whatever
 * string is set.
 */
package com.evlavik.model.request.agent;

import java.io.Serializable;

/**
 * 申请城市合伙人请求参数
 */
public class AgentApplyRequestParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 姓名 */
	private String name;

	/** 电话 */
	private String phone;

	/** 申请城市 */
	private String city;

	/** 申请说明 */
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

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}
}

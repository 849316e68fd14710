/*
 * Carries a cooperation application: applicant name and phone, area code, city name, a note and
 * the cooperation type code. All six are nullable strings with direct accessors, so no format or
 * range check happens here.
 */
package com.evlavik.model.request.cooperationApply;

import java.io.Serializable;

/**
 * 合作申请请求参数
 */
public class CooperationApplyRequestParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 姓名 */
	private String name;

	/** 电话 */
	private String phone;

	/** 区域编码 */
	private String areaCode;

	/** 城市名称 */
	private String cityname;

	/** 申请说明 */
	private String info;

	/** 合作类型 0店铺合作 1服务商合作 */
	private String type;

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

	/**
	 * The area code is text, which preserves leading zeros that a numeric type would drop.
	 */
	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}

	public String getCityname() {
		return cityname;
	}

	public void setCityname(String cityname) {
		this.cityname = cityname;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}

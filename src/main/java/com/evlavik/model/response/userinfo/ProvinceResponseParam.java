/*
 * Describes one province by id and name, with lstCity holding CityResponseParam children that each
 * carry their own district list. The tree is built only through the setters.
 */
package com.evlavik.model.response.userinfo;

import java.io.Serializable;
import java.util.List;

/**
 * 省份返回参数
 */
public class ProvinceResponseParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 省份id */
	private String provinceId;

	/** 省份名称 */
	private String name;

	/** 城市列表 */
	private List<CityResponseParam> lstCity;

	public String getProvinceId() {
		return provinceId;
	}

	public void setProvinceId(String provinceId) {
		this.provinceId = provinceId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<CityResponseParam> getLstCity() {
		return lstCity;
	}

	public void setLstCity(List<CityResponseParam> lstCity) {
		this.lstCity = lstCity;
	}
}

/*
 * Describes one city (id, name and code) and its districts. lstArea uses this package's
 * AreaResponseParam, and this class nests under ProvinceResponseParam to form province, city and
 * district levels.
 */
package com.evlavik.model.response.userinfo;

import java.io.Serializable;
import java.util.List;

/**
 * 城市返回参数
 */
public class CityResponseParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 城市id */
	private String cityId;

	/** 城市名称 */
	private String cityName;

	/** 城市编码 */
	private String cityCode;

	/** 区县列表 */
	private List<AreaResponseParam> lstArea;

	public String getCityId() {
		return cityId;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getCityCode() {
		return cityCode;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	/**
	 * lstArea may be null or empty, and nothing in this class creates it.
	 */
	public List<AreaResponseParam> getLstArea() {
		return lstArea;
	}

	public void setLstArea(List<AreaResponseParam> lstArea) {
		this.lstArea = lstArea;
	}
}

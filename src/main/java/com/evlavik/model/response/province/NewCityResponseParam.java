/*
 * Describes one city-and-area pair: a city id, name and code plus an area id and name. A city with
 * several areas therefore needs one object per area.
 */
package com.evlavik.model.response.province;

import java.io.Serializable;

/**
 * 城市区域返回参数
 */
public class NewCityResponseParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 城市id */
	private String cityId;

	/** 城市名称 */
	private String cityName;

	/** 城市编码 */
	private String cityCode;

	/** 区域id */
	private String areaId;

	/** 区域名称 */
	private String areaName;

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
	 * areaId and areaName are set independently of the city fields; nothing here checks that the
	 * area belongs to the city.
	 */
	public String getAreaId() {
		return areaId;
	}

	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}

	public String getAreaName() {
		return areaName;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}
}

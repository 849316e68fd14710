/*
 * Parameters for a residential-community listing: a city code, a name filter and the caller's
 * coordinates. The coordinates are boxed Doubles named lat and lon and each may be null, so code
 * that computes distance from them must handle a missing value.
 */
package com.evlavik.model.request.shequService;

import java.io.Serializable;

/**
 * 小区列表请求参数
 */
public class DistrictListRequestParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 城市编号 */
	private String citycode;

	/** 名称 */
	private String name;

	/** 纬度 */
	private Double lat;

	/** 经度 */
	private Double lon;

	public String getCitycode() {
		return citycode;
	}

	public void setCitycode(String citycode) {
		this.citycode = citycode;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Double getLat() {
		return lat;
	}

	public void setLat(Double lat) {
		this.lat = lat;
	}

	public Double getLon() {
		return lon;
	}

	public void setLon(Double lon) {
		this.lon = lon;
	}
}

/*
 * Filters a driver list by type, keyword, Baidu city code and a latitude/longitude position.
 * TYPE_CAR gives the charter-car type value "0" as a named constant.
 */
package com.evlavik.model.request.driverInfo;

import java.io.Serializable;

/**
 * 司机列表请求参数
 */
public class DriverListRequestParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 包车 */
	public static final String TYPE_CAR = "0";

	/** 类型 */
	private String type;

	/** 搜索关键字 */
	private String keyword;

	/** 百度城市编号 */
	private String baiduCode;

	/** 纬度 */
	private Double lat;

	/** 经度 */
	private Double lon;

	/**
	 * Compare with TYPE_CAR using equals, since the type is a string; TYPE_CAR.equals(getType())
	 * is also false, rather than failing, when the type is null.
	 */
	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public String getBaiduCode() {
		return baiduCode;
	}

	public void setBaiduCode(String baiduCode) {
		this.baiduCode = baiduCode;
	}

	public Double getLat() {
		return lat;
	}

	/**
	 * Latitude and longitude are separate boxed Doubles, so a position is usable only when both
	 * are non-null.
	 */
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

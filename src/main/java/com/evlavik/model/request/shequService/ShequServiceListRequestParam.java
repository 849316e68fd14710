/*
 * Filter and paging input for listing community services by city code, area code and caller
 * position. The pagination object is held by reference and starts null, so a request that omits it
 * carries no paging values. Latitude and longitude are boxed and either may be null on its own.
 */
package com.evlavik.model.request.shequService;

import com.evlavik.model.request.PaginationBaseObject;

import java.io.Serializable;

/**
 * 社区服务列表请求参数
 */
public class ShequServiceListRequestParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 城市编号 */
	private String citycode;

	/** 区域编号 */
	private String area;

	/** 纬度 */
	private Double lat;

	/** 经度 */
	private Double lon;

	/** 分页 */
	private PaginationBaseObject pagination;

	public String getCitycode() {
		return citycode;
	}

	public void setCitycode(String citycode) {
		this.citycode = citycode;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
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

	public PaginationBaseObject getPagination() {
		return pagination;
	}

	public void setPagination(PaginationBaseObject pagination) {
		this.pagination = pagination;
	}
}

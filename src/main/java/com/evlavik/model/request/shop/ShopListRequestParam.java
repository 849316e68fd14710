/*
 * Input for a shop listing: a sort-mode string plus the caller's latitude and longitude, the
 * latter named lng here rather than lon. All three start null, and this class does not define
 * which sortType values exist.
 */
package com.evlavik.model.request.shop;

import java.io.Serializable;

/**
 * 店铺列表请求参数
 */
public class ShopListRequestParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 排序方式 */
	private String sortType;

	/** 纬度 */
	private Double lat;

	/** 经度 */
	private Double lng;

	public String getSortType() {
		return sortType;
	}

	public void setSortType(String sortType) {
		this.sortType = sortType;
	}

	public Double getLat() {
		return lat;
	}

	public void setLat(Double lat) {
		this.lat = lat;
	}

	public Double getLng() {
		return lng;
	}

	public void setLng(Double lng) {
		this.lng = lng;
	}
}

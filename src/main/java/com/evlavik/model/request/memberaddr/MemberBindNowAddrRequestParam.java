/*
 * Holds an area code and a latitude and longitude pair for recording a member's current location.
 */
package com.evlavik.model.request.memberaddr;

import java.io.Serializable;

/**
 * 绑定会员当前位置请求参数
 */
public class MemberBindNowAddrRequestParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 区域编号 */
	private String areaid;

	/** 纬度 */
	private Double lat;

	/** 经度 */
	private Double lng;

	public String getAreaid() {
		return areaid;
	}

	public void setAreaid(String areaid) {
		this.areaid = areaid;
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

	/**
	 * The longitude property is named lng here, not lon as in the address requests.
	 */
	public void setLng(Double lng) {
		this.lng = lng;
	}
}

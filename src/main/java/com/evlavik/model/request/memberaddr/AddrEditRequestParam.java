/*
 * Mirrors the add-address fields and adds an address ID naming which stored address to change.
 * Every field is optional at this level, so nothing here rejects a request whose addrid is null.
 */
package com.evlavik.model.request.memberaddr;

import java.io.Serializable;

/**
 * 编辑收货地址请求参数
 */
public class AddrEditRequestParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 地址ID */
	private String addrid;

	/** 收货人 */
	private String name;

	/** 电话 */
	private String phone;

	/** 省 */
	private String province;

	/** 市 */
	private String city;

	/** 区 */
	private String area;

	/** 详细地址 */
	private String info;

	/** 定位地址 */
	private String locaddress;

	/** 纬度 */
	private Double lat;

	/** 经度 */
	private Double lon;

	/** 是否默认 0否 1是 */
	private String isdefault;

	public String getAddrid() {
		return addrid;
	}

	/**
	 * This ID is the only difference from the add payload; the remaining fields match
	 * AddrAddRequestParam one for one.
	 */
	public void setAddrid(String addrid) {
		this.addrid = addrid;
	}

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

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public String getLocaddress() {
		return locaddress;
	}

	public void setLocaddress(String locaddress) {
		this.locaddress = locaddress;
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

	/**
	 * As in the add request, the longitude property is named lon, while
	 * MemberBindNowAddrRequestParam calls it lng, so the bean property names differ between the
	 * two.
	 */
	public void setLon(Double lon) {
		this.lon = lon;
	}

	public String getIsdefault() {
		return isdefault;
	}

	public void setIsdefault(String isdefault) {
		this.isdefault = isdefault;
	}
}

/*
 * Represents one saved delivery address for a member. It holds region codes and names, a located
 * address and a detail line, coordinates, and a contact. Each accessor copies its field in or out
 * with no check.
 */
package com.evlavik.model.response.memberaddr;

import java.io.Serializable;

/**
 * 收货地址列表 响应参数
 */
public class AddrListResponseParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 地址id */
	private String addrId;

	/** 会员id */
	private String memberid;

	/** 省份编码 */
	private String province;

	/** 城市编码 */
	private String city;

	/** 区县编码 */
	private String area;

	/** 省份名称 */
	private String provincename;

	/** 城市名称 */
	private String cityname;

	/** 区县名称 */
	private String areaname;

	/** 定位地址 */
	private String locaddress;

	/** 详细地址 */
	private String info;

	/** 纬度 */
	private double lat;

	/** 经度 */
	private double lon;

	/** 联系电话 */
	private String phone;

	/** 联系人 */
	private String name;

	/** 是否默认地址 0否 1是 */
	private String isdefault;

	public String getAddrId() {
		return addrId;
	}

	public void setAddrId(String addrId) {
		this.addrId = addrId;
	}

	public String getMemberid() {
		return memberid;
	}

	public void setMemberid(String memberid) {
		this.memberid = memberid;
	}

	/**
	 * province, city and area hold codes, while provincename, cityname and areaname hold names;
	 * the two sets are filled independently.
	 */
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

	public String getProvincename() {
		return provincename;
	}

	public void setProvincename(String provincename) {
		this.provincename = provincename;
	}

	public String getCityname() {
		return cityname;
	}

	public void setCityname(String cityname) {
		this.cityname = cityname;
	}

	public String getAreaname() {
		return areaname;
	}

	public void setAreaname(String areaname) {
		this.areaname = areaname;
	}

	/**
	 * locaddress and info are kept apart; nothing here joins them into one address string.
	 */
	public String getLocaddress() {
		return locaddress;
	}

	public void setLocaddress(String locaddress) {
		this.locaddress = locaddress;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	/**
	 * lat and lon are primitive doubles, so an address with no coordinates reads 0.0, 0.0 rather
	 * than null. No check limits latitude to -90..90 or longitude to -180..180.
	 */
	public double getLat() {
		return lat;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public double getLon() {
		return lon;
	}

	public void setLon(double lon) {
		this.lon = lon;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * isdefault is a String, so test it as text "1" or "0"; nothing here stops several addresses
	 * of one member from all carrying "1".
	 */
	public String getIsdefault() {
		return isdefault;
	}

	public void setIsdefault(String isdefault) {
		this.isdefault = isdefault;
	}
}

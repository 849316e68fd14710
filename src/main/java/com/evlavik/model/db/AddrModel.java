/*
 * Serializable bean for a member's delivery address. It carries region codes with their display
 * names, a located address, a free-text address, coordinates and contact details. Each code and
 * its name are set independently, so nothing keeps a name in step with its code. Accessors store
 * and return values unchanged, with no validation.
 */
package com.evlavik.model.db;

import java.io.Serializable;

/**
 * 会员收货地址表实体类
 */
public class AddrModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;	// 主键
	private String member_id;	// 会员id
	private String province;	// 省份编码
	private String city;	// 城市编码
	private String area;	// 区县编码
	private String provincename;	// 省份名称
	private String cityname;	// 城市名称
	private String areaname;	// 区县名称
	private String loc_address;	// 定位地址
	private String info;	// 详细地址
	/**
	 * Both coordinates are boxed Doubles, so a missing position is null rather than 0.0, and no
	 * range check is applied.
	 */
	private Double lat;	// 纬度
	private Double lon;	// 经度
	/**
	 * Stored as given, with no format check.
	 */
	private String phone;	// 联系电话
	private String name;	// 联系人
	/**
	 * Held as a String flag, so tests must use equals with "1" rather than ==, and a null value
	 * matches neither 0 nor 1.
	 */
	private String is_default;	// 是否默认地址 0否 1是

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getMember_id() {
		return member_id;
	}

	public void setMember_id(String member_id) {
		this.member_id = member_id;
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

	public String getLoc_address() {
		return loc_address;
	}

	public void setLoc_address(String loc_address) {
		this.loc_address = loc_address;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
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

	public String getIs_default() {
		return is_default;
	}

	public void setIs_default(String is_default) {
		this.is_default = is_default;
	}
}

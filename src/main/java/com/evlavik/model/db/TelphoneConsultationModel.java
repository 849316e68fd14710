/*
 * Describes one phone-directory entry, with contact details, address, map position and region
 * codes. A parent_id places the entry under another entry. The same bean also carries pagination
 * settings so it can serve as a query filter. It holds values only, with no defaults or
 * validation.
 */
package com.evlavik.model.db;

import com.evlavik.model.request.PaginationBaseObject;

import java.io.Serializable;

/**
 * 电话咨询（便民电话）表实体类
 */
public class TelphoneConsultationModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;	// 主键
	/**
	 * Null, empty or any other parent_id is simply stored. The bean itself does not distinguish
	 * top-level entries from child entries.
	 */
	private String parent_id;	// 上级分类id
	private String type;	// 类型
	private String name;	// 名称
	private String tel;	// 电话
	private String address;	// 地址
	private String info;	// 介绍
	private String img;	// 图片
	private String area_id;	// 区县编码
	/**
	 * This field is spelled citycode without an underscore, unlike area_id, so the two bean
	 * properties differ in style.
	 */
	private String citycode;	// 城市编码
	/**
	 * lat and lon are independent nullable Doubles, with no pairing or range check.
	 */
	private Double lat;	// 纬度
	private Double lon;	// 经度
	private String recommend;	// 是否推荐
	/**
	 * This is an Integer wrapper, so it is null when unset, not zero.
	 */
	private Integer storeNum;	// 分店数
	/**
	 * Serializing the bean includes this object, so a non-null value must be Serializable.
	 */
	private PaginationBaseObject pagination;	// 分页信息

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getParent_id() {
		return parent_id;
	}

	public void setParent_id(String parent_id) {
		this.parent_id = parent_id;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getArea_id() {
		return area_id;
	}

	public void setArea_id(String area_id) {
		this.area_id = area_id;
	}

	public String getCitycode() {
		return citycode;
	}

	public void setCitycode(String citycode) {
		this.citycode = citycode;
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

	public String getRecommend() {
		return recommend;
	}

	public void setRecommend(String recommend) {
		this.recommend = recommend;
	}

	public Integer getStoreNum() {
		return storeNum;
	}

	public void setStoreNum(Integer storeNum) {
		this.storeNum = storeNum;
	}

	public PaginationBaseObject getPagination() {
		return pagination;
	}

	public void setPagination(PaginationBaseObject pagination) {
		this.pagination = pagination;
	}
}

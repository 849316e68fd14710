/*
 * A serializable bean for one community service entry: contact details, image and description, a
 * coordinate pair, the owning community and city code, and a pagination object. Values pass
 * through plain getters and setters unchanged.
 */
package com.evlavik.model.db;

import com.evlavik.model.request.PaginationBaseObject;

import java.io.Serializable;

/**
 * 社区服务表实体类
 */
public class CommunityServiceModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;	// 主键
	private String name;	// 名称
	private String tel;	// 电话
	private String address;	// 地址
	private String img;	// 图片
	private String info;	// 简介
	/**
	 * Latitude and longitude are Double wrappers, so an entry with no location holds null and any
	 * distance math must check both before unboxing.
	 */
	private Double lat;	// 纬度
	private Double lon;	// 经度
	/**
	 * area_id and city_code are independent strings; nothing here checks that the community lies
	 * in that city.
	 */
	private String area_id;	// 社区id
	private String city_code;	// 城市编码
	private PaginationBaseObject pagination;	// 分页

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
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

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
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

	public String getArea_id() {
		return area_id;
	}

	public void setArea_id(String area_id) {
		this.area_id = area_id;
	}

	public String getCity_code() {
		return city_code;
	}

	public void setCity_code(String city_code) {
		this.city_code = city_code;
	}

	public PaginationBaseObject getPagination() {
		return pagination;
	}

	public void setPagination(PaginationBaseObject pagination) {
		this.pagination = pagination;
	}
}

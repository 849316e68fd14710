/*
 * Carries the detail of one community service as a serializable bean with plain accessors and no
 * validation. It holds the id, name, address, phone, image, description and coordinates.
 */
package com.evlavik.model.response.shequService;

import java.io.Serializable;

/**
 * 社区服务详情返回参数
 */
public class ServiceInfoResponseParam implements Serializable {

	/**
	 * Fixed at 1 so Java serialization still reads older streams after fields are added; changing
	 * a field's type would break reading them.
	 */
	private static final long serialVersionUID = 1L;

	/** 服务id */
	private String serviceId;

	/** 名称 */
	private String name;

	/** 地址 */
	private String address;

	/** 电话 */
	private String tel;

	/** 图片 */
	private String img;

	/** 介绍 */
	private String info;

	/** 纬度 */
	private Double lat;

	/** 经度 */
	private Double lon;

	public String getServiceId() {
		return serviceId;
	}

	public void setServiceId(String serviceId) {
		this.serviceId = serviceId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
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

	/**
	 * lat and lon are boxed and set independently, so one can be null while the other is set. No
	 * range check is made.
	 */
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

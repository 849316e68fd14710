/*
 * Describes one phone consultation entry in detail: id, address, introduction, name, phone, image,
 * branch count and a latitude/longitude pair. It is a data holder only; every getter returns the
 * stored field and every setter replaces it.
 */
package com.evlavik.model.response.telConsultation;

import java.io.Serializable;

/**
 * 电话咨询详情返回参数
 */
public class TelConsultationInfoResponseParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 记录id */
	private String telId;

	/** 地址 */
	private String address;

	/** 介绍 */
	private String info;

	/** 名称 */
	private String name;

	/** 电话 */
	private String tel;

	/** 图片 */
	private String img;

	/** 分店数 */
	private Integer storeNum;

	/** 纬度 */
	private Double lat;

	/** 经度 */
	private Double lon;

	public String getTelId() {
		return telId;
	}

	public void setTelId(String telId) {
		this.telId = telId;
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

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	/**
	 * storeNum is a boxed Integer and may be null when it was never set.
	 */
	public Integer getStoreNum() {
		return storeNum;
	}

	public void setStoreNum(Integer storeNum) {
		this.storeNum = storeNum;
	}

	/**
	 * lat and lon are independent nullable Doubles, and nothing checks their ranges, so an
	 * out-of-range value such as 200.0 is stored as given.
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

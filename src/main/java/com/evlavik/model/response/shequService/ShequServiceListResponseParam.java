/*
 * Carries one community service entry as a serializable bean: its id, name, phone and a
 * latitude/longitude pair. Each field is read and written only through its own getter and setter,
 * with no validation or derived values.
 */
package com.evlavik.model.response.shequService;

import java.io.Serializable;

/**
 * 社区服务列表返回参数
 */
public class ShequServiceListResponseParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 服务id */
	private String serviceId;

	/** 名称 */
	private String name;

	/** 电话 */
	private String tel;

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

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	/**
	 * Latitude and longitude are boxed Double, so either one reads null when it was never set, and
	 * the pair is not checked as a whole.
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

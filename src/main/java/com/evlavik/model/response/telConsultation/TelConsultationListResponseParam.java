/*
 * Holds one phone consultation list row and makes rows sortable by distance. compareTo orders them
 * smallest distance first, so a list of these can go straight to Collections.sort. In a sorted
 * set, rows with equal distance collapse into one entry.
 */
package com.evlavik.model.response.telConsultation;

import java.io.Serializable;

/**
 * 电话咨询列表返回参数
 */
public class TelConsultationListResponseParam implements Serializable, Comparable<TelConsultationListResponseParam> {

	private static final long serialVersionUID = 1L;

	/** 记录id */
	private String telId;

	/** 电话 */
	private String tel;

	/** 名称 */
	private String name;

	/** 地址 */
	private String address;

	/** 距离 */
	private Double distance;

	/** 分店数 */
	private Integer storeNum;

	@Override
	public int compareTo(TelConsultationListResponseParam o) {
		// A null distance on either side counts as 0.0, so rows with distances 2.5, null and 1.0
		// sort as null, 1.0, 2.5. Equal distances compare as 0 whatever the other fields hold, and
		// a null argument throws NullPointerException here.
		double distance2 = o.getDistance() == null ? 0.0 : o.getDistance();
		double distance1 = distance == null ? 0.0 : distance;
		return Double.compare(distance1, distance2);
	}

	public String getTelId() {
		return telId;
	}

	public void setTelId(String telId) {
		this.telId = telId;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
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

	public Double getDistance() {
		return distance;
	}

	public void setDistance(Double distance) {
		this.distance = distance;
	}

	public Integer getStoreNum() {
		return storeNum;
	}

	public void setStoreNum(Integer storeNum) {
		this.storeNum = storeNum;
	}
}

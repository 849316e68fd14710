/*
 * A serializable district bean that can be sorted by a distance value the caller sets, smallest
 * distance first.
 */
package com.evlavik.model.db;

import java.io.Serializable;

/**
 * 社区(街道)表实体类
 */
public class DistrictsModel implements Serializable, Comparable<DistrictsModel> {

	private static final long serialVersionUID = 1L;

	private String id;	// 主键
	private String name;	// 名称
	private String cityCode;	// 城市编码
	private Double lat;	// 纬度
	private Double lng;	// 经度
	private Double distance;	// 距离（计算用）

	/**
	 * Treats a null distance as 0.0 and compares with Double.compare, giving ascending order; for
	 * distances 3.5, null and 1.2 a sort yields null, 1.2, 3.5. Equal distances compare as 0, so a
	 * stable sort keeps their input order. The argument must not be null.
	 */
	@Override
	public int compareTo(DistrictsModel o) {
		double distance2 = o.getDistance() == null ? 0.0 : o.getDistance();
		double distance1 = distance == null ? 0.0 : distance;
		return Double.compare(distance1, distance2);
	}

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

	public String getCityCode() {
		return cityCode;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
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

	public void setLng(Double lng) {
		this.lng = lng;
	}

	public Double getDistance() {
		return distance;
	}

	public void setDistance(Double distance) {
		this.distance = distance;
	}
}

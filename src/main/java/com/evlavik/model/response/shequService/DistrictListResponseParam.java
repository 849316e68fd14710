/*
 * Holds one business district with its coordinates and a distance. It orders districts by that
 * distance, so a list of them sorts nearest first.
 */
package com.evlavik.model.response.shequService;

import java.io.Serializable;

/**
 * 商圈列表返回参数
 */
public class DistrictListResponseParam implements Serializable, Comparable<DistrictListResponseParam> {

	private static final long serialVersionUID = 1L;

	/** 商圈id */
	private String districtId;

	/** 商圈名称 */
	private String name;

	/** 纬度 */
	private Double lat;

	/** 经度 */
	private Double lon;

	/** 距离 */
	private Double distance;

	@Override
	public int compareTo(DistrictListResponseParam o) {
		// A null distance on either side counts as 0.0, so a district without a distance sorts
		// first. For example, distances 3.5, null and 1.2 sort as null, 1.2, 3.5. Passing a null o
		// throws NullPointerException.
		double distance2 = o.getDistance() == null ? 0.0 : o.getDistance();
		double distance1 = distance == null ? 0.0 : distance;
		// Double.compare puts NaN after every number. Two districts at equal distance compare as
		// 0, so a TreeSet or TreeMap ordered this way keeps only one of them.
		return Double.compare(distance1, distance2);
	}

	public String getDistrictId() {
		return districtId;
	}

	public void setDistrictId(String districtId) {
		this.districtId = districtId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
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

	public Double getDistance() {
		return distance;
	}

	public void setDistance(Double distance) {
		this.distance = distance;
	}
}

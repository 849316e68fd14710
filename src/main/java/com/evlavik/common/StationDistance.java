/*
 * Computes the great-circle distance in metres between two longitude/latitude points with the
 * haversine formula on a sphere.
 */
package com.evlavik.common;

/**
 * 经纬度距离计算
 */
public class StationDistance {

	/** 地球平均半径（米） */
	private static final double EARTH_RADIUS = 6371008.8;

	private StationDistance() {
	}

	/** 计算两点间球面距离（米），参数依次为 经度1、纬度1、经度2、纬度2 */
	public static double getDistance(double lon1, double lat1, double lon2, double lat2) {
		double radLat1 = Math.toRadians(lat1);
		double radLat2 = Math.toRadians(lat2);
		double dLat = radLat1 - radLat2;
		double dLon = Math.toRadians(lon1) - Math.toRadians(lon2);
		double h = Math.pow(Math.sin(dLat / 2), 2)
				+ Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(dLon / 2), 2);
		// Clamping sqrt(h) to 1 keeps asin defined when rounding pushes it just above 1.
		return 2 * EARTH_RADIUS * Math.asin(Math.min(1, Math.sqrt(h)));
	}
}

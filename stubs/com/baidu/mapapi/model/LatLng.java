/*
 * Stand-in for com.baidu.mapapi.model.LatLng (Baidu map SDK): an immutable latitude/longitude pair
 * in degrees.
 */
package com.baidu.mapapi.model;

/**
 * 经纬度
 */
public class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public String toString() {
        return "latitude: " + latitude + ", longitude: " + longitude;
    }
}

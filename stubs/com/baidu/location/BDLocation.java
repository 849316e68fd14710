/*
 * Stand-in for com.baidu.location.BDLocation (Baidu location SDK): one position fix as the stand-in
 * LocationClient reports it, taken from the baidu.location setting (see BaiduLocationSetting): the
 * point, the city (null when the setting names none), the city as the address string, an empty
 * location description and an accuracy radius of 0 m (the setting is an exact point).
 */
package com.baidu.location;

/**
 * 定位结果
 */
public class BDLocation {
    private final double latitude;
    private final double longitude;
    private final String city;
    private final float radius;

    BDLocation(double latitude, double longitude, String city, float radius) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.city = city;
        this.radius = radius;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** 城市名 */
    public String getCity() {
        return city;
    }

    /** 地址：替身只知道城市 */
    public String getAddrStr() {
        return city;
    }

    /** 位置描述：替身没有周边信息 */
    public String getLocationDescribe() {
        return "";
    }

    /** 精度半径（米） */
    public float getRadius() {
        return radius;
    }
}

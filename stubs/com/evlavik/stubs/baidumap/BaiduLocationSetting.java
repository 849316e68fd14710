/*
 * Stand-in helper (no Baidu class of this name): the one place the Baidu stand-ins learn "where the
 * device is". It reads the system property baidu.location, "lat,lng[,city]" (e.g.
 * -Dbaidu.location=26.647661,106.630153,贵阳市), on every call, so a test may change it between calls;
 * without the property the point is the centre of 贵阳 (26.647661,106.630153, 贵阳市). A malformed
 * value is a configuration error and throws IllegalArgumentException.
 * Read by com.baidu.location.LocationClient (the reported fix), the reverse geocoder (its city) and
 * the poi search (where a searched name is placed).
 */
package com.evlavik.stubs.baidumap;

/**
 * 百度定位替身的位置设置
 */
public final class BaiduLocationSetting {
    public static final String PROPERTY = "baidu.location";
    public static final String DEFAULT = "26.647661,106.630153,贵阳市";

    public final double latitude;
    public final double longitude;
    /** 城市，设置里没写时为null */
    public final String city;

    private BaiduLocationSetting(double latitude, double longitude, String city) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.city = city;
    }

    /** 读取当前设置 */
    public static BaiduLocationSetting current() {
        String value = System.getProperty(PROPERTY);
        if (value == null || value.trim().isEmpty()) {
            value = DEFAULT;
        }
        String[] parts = value.split(",", 3);
        if (parts.length < 2) {
            throw new IllegalArgumentException(PROPERTY + " must be \"lat,lng[,city]\": " + value);
        }
        double lat;
        double lng;
        try {
            lat = Double.parseDouble(parts[0].trim());
            lng = Double.parseDouble(parts[1].trim());
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException(PROPERTY + " must be \"lat,lng[,city]\": " + value, e);
        }
        if (lat < -90 || lat > 90 || lng < -180 || lng > 180) {
            throw new IllegalArgumentException(PROPERTY + " is out of range: " + value);
        }
        String city = parts.length > 2 && !parts[2].trim().isEmpty() ? parts[2].trim() : null;
        return new BaiduLocationSetting(lat, lng, city);
    }
}

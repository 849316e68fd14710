/*
 * Stand-in for com.baidu.location.LocationClientOption (Baidu location SDK): the options handed to
 * LocationClient.setLocOption. The stand-in honours the scan span (>= 1000 ms: a fix every span while
 * started; less: one fix per start/requestLocation); GPS, coordinate type and address type are only
 * kept, the reported point is the baidu.location setting as given.
 */
package com.baidu.location;

/**
 * 定位参数
 */
public class LocationClientOption {
    boolean openGps;
    String coorType = "gcj02";
    int scanSpan;
    String addrType;

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    /** 定位间隔（毫秒），小于1000只定位一次 */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setAddrType(String addrType) {
        this.addrType = addrType;
    }
}

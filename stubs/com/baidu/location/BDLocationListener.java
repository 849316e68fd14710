/*
 * Stand-in for com.baidu.location.BDLocationListener (Baidu location SDK): what a LocationClient
 * calls, on the main thread, with each position fix it reports.
 */
package com.baidu.location;

/**
 * 定位监听
 */
public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}

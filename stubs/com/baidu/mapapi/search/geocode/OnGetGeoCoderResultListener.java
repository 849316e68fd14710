/*
 * Stand-in for com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener (Baidu map search SDK):
 * receives a GeoCoder's answers on the main thread.
 */
package com.baidu.mapapi.search.geocode;

/**
 * 地理编码结果监听
 */
public interface OnGetGeoCoderResultListener {
    void onGetGeoCodeResult(GeoCodeResult result);

    void onGetReverseGeoCodeResult(ReverseGeoCodeResult result);
}

/*
 * Stand-in for com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener (Baidu map search SDK):
 * receives a PoiSearch's answers on the main thread.
 */
package com.baidu.mapapi.search.poi;

/**
 * POI检索结果监听
 */
public interface OnGetPoiSearchResultListener {
    void onGetPoiResult(PoiResult result);

    void onGetPoiDetailResult(PoiDetailResult result);

    void onGetPoiDetailResult(PoiDetailSearchResult result);

    void onGetPoiIndoorResult(PoiIndoorResult result);
}

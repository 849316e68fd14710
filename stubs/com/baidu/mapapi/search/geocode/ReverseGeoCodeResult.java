/*
 * Stand-in for com.baidu.mapapi.search.geocode.ReverseGeoCodeResult (Baidu map search SDK): what the
 * stand-in GeoCoder answers for a point: an address (the city of the baidu.location setting, "" if it
 * names none), an empty city code and an empty list of nearby places (no place data here).
 */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

/**
 * 反地理编码结果
 */
public class ReverseGeoCodeResult extends SearchResult {
    private final String address;
    private final String cityCode;
    private final List<PoiInfo> poiList;

    ReverseGeoCodeResult(String address, String cityCode, List<PoiInfo> poiList) {
        this.address = address;
        this.cityCode = cityCode;
        this.poiList = poiList;
    }

    public String getAddress() {
        return address;
    }

    public String getCityCode() {
        return cityCode;
    }

    /** 周边POI */
    public List<PoiInfo> getPoiList() {
        return poiList;
    }
}

/*
 * Stand-in for com.baidu.mapapi.search.core.PoiInfo (Baidu map search SDK): one place in a search
 * answer: its name, address and point.
 */
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

/**
 * POI信息
 */
public class PoiInfo {
    public String name;
    public String address;
    public LatLng location;
}

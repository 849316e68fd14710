/*
 * Stand-in for com.baidu.mapapi.search.poi.PoiCitySearchOption (Baidu map search SDK): a place search
 * in a city: city, keyword, page size and page number.
 */
package com.baidu.mapapi.search.poi;

/**
 * 城市内检索参数
 */
public class PoiCitySearchOption {
    String city;
    String keyword;
    int pageCapacity = 10;
    int pageNum;

    public PoiCitySearchOption city(String city) {
        this.city = city;
        return this;
    }

    public PoiCitySearchOption keyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    public PoiCitySearchOption pageCapacity(int pageCapacity) {
        this.pageCapacity = pageCapacity;
        return this;
    }

    public PoiCitySearchOption pageNum(int pageNum) {
        this.pageNum = pageNum;
        return this;
    }
}

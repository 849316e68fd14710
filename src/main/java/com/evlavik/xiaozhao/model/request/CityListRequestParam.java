/*
 * Request fields for listing cities: a city id and a hasShop flag, both kept as strings with no
 * parsing or checking, and null when not set.
 */
package com.evlavik.xiaozhao.model.request;

import java.io.Serializable;

/**
 * 获取热门城市列表请求
 */
public class CityListRequestParam implements Serializable {
    private String cityId;
    private String hasShop;
    public String getCityId() {
        return cityId;
    }
    public void setCityId(String cityId) {
        this.cityId = cityId;
    }
    public String getHasShop() {
        return hasShop;
    }
    public void setHasShop(String hasShop) {
        this.hasShop = hasShop;
    }
    
}

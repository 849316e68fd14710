/*
 * Serializable filter payload for a shop list. It holds a category, a recommendation flag,
 * latitude and longitude, a city code, a sort type and a shop name, plus its own pagination. The
 * coordinates are boxed Doubles and the sort type is a boxed Integer, so an omitted value is null
 * rather than zero, and code that unboxes these values must check for null first.
 */
package com.evlavik.model.request.foodShop;

import com.evlavik.model.request.PaginationBaseObject;

import java.io.Serializable;

/**
 * @ClassName FoodShopListRequestParam
 *  商铺列表
 */
public class FoodShopListRequestParam implements Serializable {

    private static final long serialVersionUID = 867331840736492140L;

    /**
     * 分类id
     */
    private String cateid;
    /**
     * 是否推荐
     */
    private String recommend;
    /**
     * 纬度
     */
    private Double lat;
    /**
     * 经度
     */
    private Double lon;
    /**
     * 城市 cityCode
     */
    private String citycode;

    /**
     * 排序方式
     */
    private Integer sorttype;

    /**
     * 商铺名称
     */
    private String shopname;

    public String getShopname() {
        return shopname;
    }

    public void setShopname(String shopname) {
        this.shopname = shopname;
    }

    public Integer getSorttype() {
        return sorttype;
    }

    public void setSorttype(Integer sorttype) {
        this.sorttype = sorttype;
    }

    /**
     * There is no range check: any Double, null included, is stored exactly as given.
     */
    public Double getLat() {
        return lat;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public Double getLon() {
        return lon;
    }

    public void setLon(Double lon) {
        this.lon = lon;
    }

    public String getCitycode() {
        return citycode;
    }

    public void setCitycode(String citycode) {
        this.citycode = citycode;
    }

    public String getRecommend() {
        return recommend;
    }

    public void setRecommend(String recommend) {
        this.recommend = recommend;
    }

    /**
     * This pagination is separate from the one on FoodShopListRequestObject. The class extends
     * nothing, so these are plain accessors, not overrides.
     */
    private PaginationBaseObject pagination;
    public PaginationBaseObject getPagination() {
        return pagination;
    }

    public void setPagination(PaginationBaseObject pagination) {
        this.pagination = pagination;
    }

    public String getCateid() {
        return cateid;
    }

    public void setCateid(String cateid) {
        this.cateid = cateid;
    }
}

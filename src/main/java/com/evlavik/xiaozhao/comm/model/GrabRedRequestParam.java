/*
 * Request to grab one red packet, identified by redId, at a given shop and city.
 */
package com.evlavik.xiaozhao.comm.model;

import java.io.Serializable;

/**
 * @description: 抢红包请求参数
 */
public class GrabRedRequestParam implements Serializable {

    /**
     * Fixed version id, so saved or parcelled copies still read back after compatible field
     * changes.
     */
    private static final long serialVersionUID = 1L;

    /** 红包id */
    private String redId;

    /** 店铺id */
    private String shopId;

    /** 城市编号 */
    private String cityCode;

    public String getRedId() {
        return redId;
    }

    public void setRedId(String redId) {
        this.redId = redId;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }
}

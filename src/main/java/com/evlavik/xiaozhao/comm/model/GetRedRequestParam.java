/*
 * Request to receive a red packet tied to a shop and an order, plus the city code. All three are
 * strings and start as null.
 */
package com.evlavik.xiaozhao.comm.model;

import java.io.Serializable;

/**
 * @description: 领取红包请求参数
 */
public class GetRedRequestParam implements Serializable {

    /**
     * Fixed version id, so a copy put into a Bundle or Intent extra reads back after compatible
     * field changes.
     */
    private static final long serialVersionUID = 1L;

    /** 店铺id */
    private String shopId;

    /** 订单id */
    private String orderId;

    /** 城市编号 */
    private String cityCode;

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }
}

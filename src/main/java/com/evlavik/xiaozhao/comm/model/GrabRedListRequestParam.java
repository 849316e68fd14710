/*
 * Request body that holds one shopId, used to list the red packets grabbed at that shop. The field
 * is null until set.
 */
package com.evlavik.xiaozhao.comm.model;

import java.io.Serializable;

/**
 * @description: 抢到的红包列表请求参数
 */
public class GrabRedListRequestParam implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 店铺id */
    private String shopId;

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }
}

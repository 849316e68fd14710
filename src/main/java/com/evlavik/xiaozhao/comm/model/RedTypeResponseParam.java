/*
 * One shop in the list of shops handing out red packets: its id, picture, name and red-packet
 * count.
 */
package com.evlavik.xiaozhao.comm.model;

import java.io.Serializable;

/**
 * @description: 发红包店铺列表返回参数
 */
public class RedTypeResponseParam implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 店铺id */
    private String shopId;

    /** 店铺图片 */
    private String shopImg;

    /** 店铺名称 */
    private String shopName;

    /** 红包个数 */
    private int num;

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getShopImg() {
        return shopImg;
    }

    public void setShopImg(String shopImg) {
        this.shopImg = shopImg;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    /**
     * Primitive int, so a reply without num reads as zero packets.
     */
    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}

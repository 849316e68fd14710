/*
 * Serializable holder for one goods item: id, name, image, price, quantity, SKU text and shop
 * name, exposed through plain getters and setters.
 */
package com.evlavik.xiaozhao.model;

import java.io.Serializable;

/**
 * 订单、分享里的商品信息
 */
public class GoodsInfo implements Serializable {
    /**
     * With an explicit serialVersionUID, deserialization compares this value instead of one
     * computed from the class shape.
     */
    private static final long serialVersionUID = 1L;
    private String id;
    private String name;
    private String img;
    /**
     * This is a primitive float, so it stays 0 until setPrice runs and getPrice never returns
     * null.
     */
    private float price;
    /**
     * Also primitive: it is 0 until set, and setNum maps a null argument to 0.
     */
    private int num;
    private String skuInfo;
    private String shopName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public float getPrice() {
        return price;
    }

    //价格为空时按0
    public void setPrice(Float price) {
        this.price = price == null ? 0f : price;
    }

    public int getNum() {
        return num;
    }

    //数量为空时按0
    public void setNum(Integer num) {
        this.num = num == null ? 0 : num;
    }

    public String getSkuInfo() {
        return skuInfo;
    }

    public void setSkuInfo(String skuInfo) {
        this.skuInfo = skuInfo;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }
}

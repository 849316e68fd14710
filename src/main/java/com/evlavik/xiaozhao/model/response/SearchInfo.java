/*
 * Serializable description of one search result, filled entirely through the constructor and read
 * only through getters. Every field is a reference type, so any of them may be null; only
 * getSalenum turns null into 0.
 */
package com.evlavik.xiaozhao.model.response;

import java.io.Serializable;

/**
 * 搜索结果里的一个商品
 */
public class SearchInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    /** 商品id（详情页按它打开） */
    private String shopid;
    private String name;
    private String img;
    private Integer salenum;
    /**
     * No getter substitutes a default for price, so getPrice can return null and callers must
     * handle that case.
     */
    private Float price;
    /** 价格等说明文字 */
    private String saleInfo;

    public SearchInfo(String shopid, String name, String img, Integer salenum, Float price, String saleInfo) {
        this.shopid = shopid;
        this.name = name;
        this.img = img;
        this.salenum = salenum;
        this.price = price;
        this.saleInfo = saleInfo;
    }

    public String getShopid() {
        return shopid;
    }

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    //销量为空时按0
    public int getSalenum() {
        return salenum == null ? 0 : salenum;
    }

    public Float getPrice() {
        return price;
    }

    public String getSaleInfo() {
        return saleInfo;
    }
}

/*
 * One line of the red-packet detail list: month, time, amount, shop name and type, all kept as
 * received.
 */
package com.evlavik.xiaozhao.comm.model;

import java.io.Serializable;

/**
 * @description: 红包明细返回参数
 */
public class RedDetailsResponseParam implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 所属月份 */
    private String month;

    /** 时间 */
    private String createDate;

    /** 金额 */
    private float money;

    /** 店铺名称 */
    private String shopName;

    /** 类型 */
    private String type;

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    /**
     * createDate and month are plain strings; nothing in this class parses or formats them.
     */
    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    /**
     * Primitive float, so a missing amount reads as 0.
     */
    public float getMoney() {
        return money;
    }

    public void setMoney(float money) {
        this.money = money;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}

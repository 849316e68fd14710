/*
 * Groups cart lines under one shop: shop id, name, three Float money amounts, info and send type,
 * plus an itemList of GoodsDetailsRP2 and an int chooseChild. ShopcartListRO2 returns a list of
 * these. chooseChild and itemList are declared at the end of the class, which Java allows because
 * field position does not limit their use in methods.
 */
package com.evlavik.xiaozhao.model;

import java.io.Serializable;
import java.util.List;

/**
 * 购物车列表
 */
public class ShopcartListRP2 implements Serializable  {

	private static final long serialVersionUID = 4165361833781569082L;
	private String shopId;
    private String shopName;
    /**
     * Boxed Floats that are null until set; fields with the same names also appear on each
     * GoodsDetailsRP2 in itemList.
     */
    private Float freeMoney;
    private Float postMoney;
    private Float startMoney;
    private String info;
    private String shopSendType;
    public String getShopSendType() {
        return shopSendType;
    }
    public void setShopSendType(String shopSendType) {
        this.shopSendType = shopSendType;
    }
    public void setShopId(String shopId) {
        this.shopId = shopId;
    }
    public void setShopName(String shopName) {
        this.shopName = shopName;
    }
    public void setFreeMoney(Float freeMoney) {
        this.freeMoney = freeMoney;
    }
    public void setPostMoney(Float postMoney) {
        this.postMoney = postMoney;
    }
    public void setStartMoney(Float startMoney) {
        this.startMoney = startMoney;
    }
    public void setInfo(String info) {
        this.info = info;
    }
    /**
     * Stores whatever int is given; nothing here derives it from itemList or from the items'
     * choose flags, so the two change only when callers set them.
     */
    public void setChooseChild(int chooseChild) {
        this.chooseChild = chooseChild;
    }
    public void setItemList(List<GoodsDetailsRP2> itemList) {
        this.itemList = itemList;
    }
    public String getShopId() {
        return shopId;
    }
    public String getShopName() {
        return shopName;
    }
    public Float getFreeMoney() {
        return freeMoney;
    }
    public Float getPostMoney() {
        return postMoney;
    }
    public Float getStartMoney() {
        return startMoney;
    }
    public String getInfo() {
        return info;
    }
    public int getChooseChild() {
        return chooseChild;
    }
    public List<GoodsDetailsRP2> getItemList() {
        return itemList;
    }
    /**
     * Primitive int, so a new instance starts at 0 until setChooseChild is called.
     */
    private int chooseChild;
    private List<GoodsDetailsRP2> itemList;
}

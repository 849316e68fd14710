/*
 * Holds one cart line as a serializable bean: product and SKU identifiers, name, unit price,
 * quantity, image, SKU text and sales count, plus the owning shop's id, name, three money amounts,
 * info and send type, and a selection flag. ShopcartListRP2 keeps a list of these in its itemList,
 * and the shop fields here share names with fields on that shop entry. Nothing is computed; each
 * getter returns its field as last set.
 */
package com.evlavik.xiaozhao.model;

import java.io.Serializable;

/**
 * 购物车列表
 */
public class GoodsDetailsRP2 implements Serializable {
    /**
     * Fixed stream version id; changing it makes earlier serialized instances of this class fail
     * to deserialize.
     */
    private static final long serialVersionUID = 7451442865920158301L;
    private String proid;
    private String proname;
    /**
     * Boxed Float, so price reads back as null when never set, and unboxing it for arithmetic then
     * throws NullPointerException, unlike num, which defaults to 0.
     */
    private Float price;
    private int num;
    private String shopcartid;
    private String skuId;
    private String proimg;
    private String shopId;
    private String shopName;
    /**
     * freeMoney, postMoney and startMoney are boxed Floats like price and stay null until set, so
     * a caller comparing them with a total has to check for null first.
     */
    private Float freeMoney;
    private Float postMoney;
    private String info;
    /**
     * Boxed Integer, so unlike num a missing sales count reads back as null rather than 0.
     */
    private Integer saleNum;
    private Float startMoney;
    private String skuInfo;
    private String shopSendType;
    //商超的商品是否显示选中 true 表示已选中 false 为没有选中
    private boolean choose;
    
    
    public String getShopSendType() {
        return shopSendType;
    }
    public void setShopSendType(String shopSendType) {
        this.shopSendType = shopSendType;
    }
    public void setProid(String proid) {
        this.proid = proid;
    }
    public void setProname(String proname) {
        this.proname = proname;
    }
    public void setPrice(Float price) {
        this.price = price;
    }
    public void setNum(int num) {
        this.num = num;
    }
    public void setShopcartid(String shopcartid) {
        this.shopcartid = shopcartid;
    }
    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }
    public void setProimg(String proimg) {
        this.proimg = proimg;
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
    public void setInfo(String info) {
        this.info = info;
    }
    public void setSaleNum(Integer saleNum) {
        this.saleNum = saleNum;
    }
    public void setStartMoney(Float startMoney) {
        this.startMoney = startMoney;
    }
    public void setSkuInfo(String skuInfo) {
        this.skuInfo = skuInfo;
    }
    public void setChoose(boolean choose) {
        this.choose = choose;
    }
    public String getProid() {
        return proid;
    }
    public String getProname() {
        return proname;
    }
    public Float getPrice() {
        return price;
    }
    public int getNum() {
        return num;
    }
    public String getShopcartid() {
        return shopcartid;
    }
    public String getSkuId() {
        return skuId;
    }
    public String getProimg() {
        return proimg;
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
    public String getInfo() {
        return info;
    }
    public Integer getSaleNum() {
        return saleNum;
    }
    public Float getStartMoney() {
        return startMoney;
    }
    public String getSkuInfo() {
        return skuInfo;
    }
    /**
     * Uses the is- prefix that JavaBeans allows for a primitive boolean, so bean tooling exposes
     * the property as choose; a new instance starts at false.
     */
    public boolean isChoose() {
        return choose;
    }
    
}

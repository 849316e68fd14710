/*
 * Serializable bean describing one product line: shop, product and SKU identifiers and names,
 * quantity, unit price, image address, two shop money amounts, a platform type and a member
 * red-packet amount. Unlike GoodsDetailsRP2, money values are primitive doubles, so an unset
 * amount reads as 0.0 rather than null. No serialVersionUID is declared, so the id is computed
 * from the class shape.
 */
package com.evlavik.xiaozhao.model;

import java.io.Serializable;

/**
 * 商品详情返回实体
 */
public class ProductsDetailsResponseParam implements Serializable {
    private String shopname;
    private String proname;
    private String proId;
    private int num;
    private String skuId;
    private String skuname;
    /**
     * Primitive double, so sums of prices carry binary floating-point rounding; for example, 0.1 +
     * 0.2 gives 0.30000000000000004.
     */
    private double price;
    /**
     * The field name starts with a capital letter, but the accessors are getImgurl and setImgurl,
     * so getter-based mapping names the property imgurl.
     */
    private String Imgurl;
    private double postmoney;
    private double freemoney;
    private String shopId;
    private String platType;
    private double memberRedPacket;
    public void setShopname(String shopname) {
        this.shopname = shopname;
    }
    public void setProname(String proname) {
        this.proname = proname;
    }
    public void setProId(String proId) {
        this.proId = proId;
    }
    public void setNum(int num) {
        this.num = num;
    }
    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }
    public void setSkuname(String skuname) {
        this.skuname = skuname;
    }
    public void setPrice(double price) {
        this.price = price;
    }
    /**
     * Assigns without this. because the parameter imgurl differs in case from the field Imgurl, so
     * the parameter does not shadow the field.
     */
    public void setImgurl(String imgurl) {
        Imgurl = imgurl;
    }
    public void setPostmoney(double postmoney) {
        this.postmoney = postmoney;
    }
    public void setFreemoney(double freemoney) {
        this.freemoney = freemoney;
    }
    public void setShopId(String shopId) {
        this.shopId = shopId;
    }
    public String getShopname() {
        return shopname;
    }
    public String getProname() {
        return proname;
    }
    public String getProId() {
        return proId;
    }
    public int getNum() {
        return num;
    }
    public String getSkuId() {
        return skuId;
    }
    public String getSkuname() {
        return skuname;
    }
    public double getPrice() {
        return price;
    }
    public String getImgurl() {
        return Imgurl;
    }
    public double getPostmoney() {
        return postmoney;
    }
    public double getFreemoney() {
        return freemoney;
    }
    public String getShopId() {
        return shopId;
    }
    public void setPlatType(String platType) {
        this.platType = platType;
    }
    public String getPlatType() {
        return platType;
    }
    public void setMemberRedPacket(double memberRedPacket) {
        this.memberRedPacket = memberRedPacket;
    }
    public double getMemberRedPacket() {
        return memberRedPacket;
    }
    
}

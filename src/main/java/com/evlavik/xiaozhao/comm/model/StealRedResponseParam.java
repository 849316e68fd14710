/*
 * Result of stealing a red packet: the amount taken and the attached advertisement. Its fields
 * match GetRedResponseParam and GrabRedResponseParam one for one.
 */
package com.evlavik.xiaozhao.comm.model;

import java.io.Serializable;

/**
 * @description: 偷红包返回参数
 */
public class StealRedResponseParam implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 金额 */
    private float money;

    /** 广告内容 */
    private String content;

    /** 广告图片 */
    private String imgUrl;

    /** 是否链接 */
    private int link;

    /** 广告关联对象id */
    private String objectid;

    /** 广告标题 */
    private String title;

    /** 广告类型 */
    private String type;

    /**
     * Primitive float, so a reply without money reads 0.
     */
    public float getMoney() {
        return money;
    }

    public void setMoney(float money) {
        this.money = money;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getLink() {
        return link;
    }

    public void setLink(int link) {
        this.link = link;
    }

    /**
     * The getter keeps the lowercase spelling, so the JSON key mapped is objectid.
     */
    public String getObjectid() {
        return objectid;
    }

    public void setObjectid(String objectid) {
        this.objectid = objectid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}

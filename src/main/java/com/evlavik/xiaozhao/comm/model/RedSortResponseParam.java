/*
 * One ranking entry: the member's id and name, the address of their avatar image, and the amount.
 */
package com.evlavik.xiaozhao.comm.model;

import java.io.Serializable;

/**
 * @description: 红包排行榜返回参数
 */
public class RedSortResponseParam implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 会员id */
    private String memberId;

    /** 会员名称 */
    private String memberName;

    /** 头像 */
    private String imgUrl;

    /** 金额 */
    private float money;

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    /**
     * Only the image address is held here; loading the picture is up to the caller.
     */
    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    /**
     * Primitive float, so an entry whose reply leaves out money reads 0.
     */
    public float getMoney() {
        return money;
    }

    public void setMoney(float money) {
        this.money = money;
    }
}

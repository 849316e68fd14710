/*
 * One red packet that can be stolen: the packet, order and shop ids, the member who owns it, the
 * seconds left and a state flag.
 */
package com.evlavik.xiaozhao.comm.model;

import java.io.Serializable;

/**
 * @description: 可偷的红包列表返回参数
 */
public class StealRedListResponseParam implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 红包id */
    private String redId;

    /** 订单id */
    private String orderId;

    /** 店铺id */
    private String shopId;

    /** 会员id */
    private String memberId;

    /** 会员名称 */
    private String memberName;

    /** 距结束的秒数 */
    private long time;

    /** 状态 1已偷 */
    private int state;

    public String getRedId() {
        return redId;
    }

    public void setRedId(String redId) {
        this.redId = redId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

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
     * Seconds, not milliseconds: 90 means a minute and a half left, and a millisecond timer would
     * need 90000.
     */
    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    /**
     * Per the field comment, 1 marks a packet already stolen. 0 is also what a missing state reads
     * as.
     */
    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}

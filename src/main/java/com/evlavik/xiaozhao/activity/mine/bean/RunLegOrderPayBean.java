/*
 * A serializable holder for one legwork order, with paired getters and setters for its string
 * fields. Type and status arrive as strings, so callers compare them as strings. Because it is
 * Serializable, an instance can be placed in an Intent extra or a Bundle.
 */
package com.evlavik.xiaozhao.activity.mine.bean;

import java.io.Serializable;

/**
 * 跑腿订单列表的一条订单（带支付参数）
 */
public class RunLegOrderPayBean implements Serializable {

    /**
     * Java serialization checks this ID when it reads an object back. Changing it makes earlier
     * serialized copies unreadable.
     */
    private static final long serialVersionUID = 1L;

    /** 订单id */
    private String orderId;
    /** 订单类型 0-取送件 其他-代购 */
    private String ordertype;
    /** 订单状态 */
    private String status;
    /** 订单状态名称 */
    private String statusName;
    /** 物品关键字 */
    private String keyword;
    /** 重量 */
    private String weight;
    /** 收货人 */
    private String memberName;
    /** 收货电话 */
    private String memberphone;
    /** 收货地址 */
    private String memberaddr;
    /** 取货电话 */
    private String legworkPhone;
    /** 取货地址名称 */
    private String legworkAddrName;
    /** 取货地址 */
    private String legworkaddr;
    /** 是否使用取货地址 */
    private String uselegworkaddr;
    /** 支付宝支付参数 */
    public String paramStr;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrdertype() {
        return ordertype;
    }

    public void setOrdertype(String ordertype) {
        this.ordertype = ordertype;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getMemberphone() {
        return memberphone;
    }

    public void setMemberphone(String memberphone) {
        this.memberphone = memberphone;
    }

    public String getMemberaddr() {
        return memberaddr;
    }

    public void setMemberaddr(String memberaddr) {
        this.memberaddr = memberaddr;
    }

    public String getLegworkPhone() {
        return legworkPhone;
    }

    public void setLegworkPhone(String legworkPhone) {
        this.legworkPhone = legworkPhone;
    }

    public String getLegworkAddrName() {
        return legworkAddrName;
    }

    public void setLegworkAddrName(String legworkAddrName) {
        this.legworkAddrName = legworkAddrName;
    }

    public String getLegworkaddr() {
        return legworkaddr;
    }

    public void setLegworkaddr(String legworkaddr) {
        this.legworkaddr = legworkaddr;
    }

    public String getUselegworkaddr() {
        return uselegworkaddr;
    }

    public void setUselegworkaddr(String uselegworkaddr) {
        this.uselegworkaddr = uselegworkaddr;
    }
}

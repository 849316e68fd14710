/*
 * Serializable payload for creating a legwork order that holds address ids, timing, money amounts,
 * measurements and free-text fields as nullable values. Dates and choices stay as Strings and
 * amounts stay as Double, with no parsing or checks here, so the code that receives this object
 * must interpret and validate them. Each field has only a plain getter and setter.
 */
package com.evlavik.model.request.legworkOrder;

import java.io.Serializable;

/**
 * 订单保存
 *
 */

public class LegworkOrderAddRequestParam implements Serializable {

    private String memberAddrId;
    private String legworkAddrId;
    /**
     * This is kept as raw text, and the class enforces no date format.
     */
    private String pickDate;
    /**
     * This is a String rather than a boolean, so whatever value the caller sends is passed through
     * unchanged.
     */
    private String useRedPacket;
    /**
     * The Double wrapper lets this fee, and the estimate, weight and distance below, each stay
     * null when the client leaves them out.
     */
    private Double smallFee;
    private String keyword;
    private Double estimat;
    private String areaid;
    private String orderType;
    private String payMethod;
    private Double weight;
    private Double distance;
    private String info;


    public String getMemberAddrId() {
        return memberAddrId;
    }

    /**
     * The accessors for useLegworkAddr come before its field declaration further down, which Java
     * allows because fields are visible throughout the class.
     */
    public String getUseLegworkAddr() {
        return useLegworkAddr;
    }

    public void setUseLegworkAddr(String useLegworkAddr) {
        this.useLegworkAddr = useLegworkAddr;
    }

    /**
     * This is stored as text like useRedPacket, and nothing here checks its value against
     * legworkAddrId.
     */
    private String useLegworkAddr;

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setMemberAddrId(String memberAddrId) {
        this.memberAddrId = memberAddrId;
    }

    public String getLegworkAddrId() {
        return legworkAddrId;
    }

    public void setLegworkAddrId(String legworkAddrId) {
        this.legworkAddrId = legworkAddrId;
    }


    public String getPickDate() {
        return pickDate;
    }

    public void setPickDate(String pickDate) {
        this.pickDate = pickDate;
    }

    public String getUseRedPacket() {
        return useRedPacket;
    }

    public void setUseRedPacket(String useRedPacket) {
        this.useRedPacket = useRedPacket;
    }

    public Double getSmallFee() {
        return smallFee;
    }

    public void setSmallFee(Double smallFee) {
        this.smallFee = smallFee;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public Double getEstimat() {
        return estimat;
    }

    public void setEstimat(Double estimat) {
        this.estimat = estimat;
    }

    public String getAreaid() {
        return areaid;
    }

    public void setAreaid(String areaid) {
        this.areaid = areaid;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getPayMethod() {
        return payMethod;
    }

    public void setPayMethod(String payMethod) {
        this.payMethod = payMethod;
    }

    public Double getWeight() {
        return weight;
    }

    public void setWeight(Double weight) {
        this.weight = weight;
    }

    public Double getDistance() {
        return distance;
    }

    public void setDistance(Double distance) {
        this.distance = distance;
    }
}

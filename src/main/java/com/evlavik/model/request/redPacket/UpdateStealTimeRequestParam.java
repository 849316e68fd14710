/*
 * Parameter for the UpdateStealTime request, naming an order, a shop and a member by string ids.
 * It has no defaults or validation, so unset fields read back as null.
 */
package com.evlavik.model.request.redPacket;

import java.io.Serializable;

public class UpdateStealTimeRequestParam implements Serializable {
    private static final long serialVersionUID = -1098128806143048156L;

    /**
     * No id format is enforced; the value is stored exactly as passed to the setter.
     */
    private String orderid;

    private String shopId;//门店id

    private String memberid;//会员id

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getMemberid() {
        return memberid;
    }

    public void setMemberid(String memberid) {
        this.memberid = memberid;
    }
}

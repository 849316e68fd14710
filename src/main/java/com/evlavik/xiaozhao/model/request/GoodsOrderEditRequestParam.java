/*
 * Carries the fields for acting on an existing order: order id, target state code, delivery and
 * courier details, a service phone, pickup code, payment password and two money flags. Every value
 * is a string stored as given, and the state codes in the existing comment are not checked here.
 * Field declarations are spread through the class, which has no effect on behaviour.
 */
package com.evlavik.xiaozhao.model.request;

import java.io.Serializable;

/**
 * 商品的全部请求参数
 */
public class GoodsOrderEditRequestParam implements Serializable {
    
    private static final long serialVersionUID = -6498106446321718890L;
    private String orderId;
    private String deliveryMan;
    private String state;//订单当前状态 (5 确认完成 6订单取消  7拒绝   8同意 14支付倒计时剩余 15 催单 15 评价)
    private String deliveryPhone;
    private String kdCode;
    private String kdName;
    private String fwPhone;
    /**
     * A separate field from isMoney below; setting one does not change the other.
     */
    private String isMyMoney;
    public String getIsMyMoney() {
        return isMyMoney;
    }
    public void setIsMyMoney(String isMyMoney) {
        this.isMyMoney = isMyMoney;
    }
    public String getState() {
        return state;
    }
    public void setState(String state) {
        this.state = state;
    }
    public String getOrderId() {
        return orderId;
    }
    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
    public String getDeliveryMan() {
        return deliveryMan;
    }
    public void setDeliveryMan(String deliveryMan) {
        this.deliveryMan = deliveryMan;
    }
    public String getDeliveryPhone() {
        return deliveryPhone;
    }
    public void setDeliveryPhone(String deliveryPhone) {
        this.deliveryPhone = deliveryPhone;
    }
    public String getKdCode() {
        return kdCode;
    }
    public void setKdCode(String kdCode) {
        this.kdCode = kdCode;
    }
    public String getKdName() {
        return kdName;
    }
    public void setKdName(String kdName) {
        this.kdName = kdName;
    }
    public String getFwPhone() {
        return fwPhone;
    }
    public void setFwPhone(String fwPhone) {
        this.fwPhone = fwPhone;
    }
    private String isMoney;
    /**
     * Value to compare the isMoney flag against; writing ISMONEY_YES.equals(isMoney) gives false
     * instead of throwing when isMoney is null.
     */
    public static final String ISMONEY_YES = "1";//城市合伙
    public String getIsMoney() {
        return isMoney;
    }
    public void setIsMoney(String isMoney) {
        this.isMoney = isMoney;
    }
    public String getPickCode() {
        return pickCode;
    }
    public void setPickCode(String pickCode) {
        this.pickCode = pickCode;
    }
    private String pickCode;//提货码
    private String payPwd;//支付密码

    public String getPayPwd() {
        return payPwd;
    }
    public void setPayPwd(String payPwd) {
        this.payPwd = payPwd;
    }
}

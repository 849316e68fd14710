/*
 * Serializable payload for an exchange request. It carries the points to spend, a payment password
 * and payment method, a money amount, and the id and description of the item being exchanged.
 * Every field is a boxed number or a String, so any value the sender leaves out stays null, and
 * the amounts are held as Double.
 */
package com.evlavik.model.request.exchange;

import java.io.Serializable;

/**
 * 兑换请求参数
 */
public class ExchangeAddRequestParam implements Serializable {

    /**
     * Fixing the UID keeps stored or transmitted instances deserializable after the class is
     * recompiled.
     */
    private static final long serialVersionUID = 5363368282144290085L;

    /**
     * 兑换消耗积分
     */
    private Double integralNum;

    /**
     * 支付密码
     */
    private String payPwd;
    /**
     * 支付方式
     */
    private String payMethod;
    /**
     * 金额价格
     */
    private Double money;
    /**
     * 货品、影票Id
     */
    private String objectId;
    /**
     * 货品、影票说明
     */
    private String info;
    public Double getIntegralNum() {
        return integralNum;
    }

    public void setIntegralNum(Double integralNum) {
        this.integralNum = integralNum;
    }

    public String getPayPwd() {
        return payPwd;
    }

    public void setPayPwd(String payPwd) {
        this.payPwd = payPwd;
    }

    public String getPayMethod() {
        return payMethod;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public void setPayMethod(String payMethod) {
        this.payMethod = payMethod;
    }

    public Double getMoney() {
        return money;
    }

    public void setMoney(Double money) {
        this.money = money;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}

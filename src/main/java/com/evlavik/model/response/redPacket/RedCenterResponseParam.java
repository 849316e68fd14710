/*
 * Holds a set of money amounts as plain serializable fields with direct getters and setters; no
 * amount is computed from the others.
 */
package com.evlavik.model.response.redPacket;

import java.io.Serializable;

public class RedCenterResponseParam implements Serializable{

    private static final long serialVersionUID = 896284369121205505L;
    private float totalMoney ;
    /**
     * A double while the other amounts are float, so it keeps more precision; no rounding happens
     * in this class.
     */
    private double withdrawMoney ;
    private float receiveMoney;
    /**
     * Deprecated along with its getter and setter, so any use of them triggers a compiler
     * deprecation warning.
     */
    @Deprecated
    private float stealMoney ;
    private float robMoney ;//抢的钱的金额

    public float getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(float totalMoney) {
        this.totalMoney = totalMoney;
    }

    public double getWithdrawMoney() {
        return withdrawMoney;
    }

    public void setWithdrawMoney(double withdrawMoney) {
        this.withdrawMoney = withdrawMoney;
    }

    public float getReceiveMoney() {
        return receiveMoney;
    }

    public void setReceiveMoney(float receiveMoney) {
        this.receiveMoney = receiveMoney;
    }

    @Deprecated
    public float getStealMoney() {
        return stealMoney;
    }

    @Deprecated
    public void setStealMoney(float stealMoney) {
        this.stealMoney = stealMoney;
    }

    public float getRobMoney() {
        return robMoney;
    }

    public void setRobMoney(float robMoney) {
        this.robMoney = robMoney;
    }
}

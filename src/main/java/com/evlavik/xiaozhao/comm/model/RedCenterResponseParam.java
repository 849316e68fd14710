/*
 * Summary of red packet money for the center view: total, withdrawn, received, stolen and robbed
 * amounts. Each is a float that defaults to 0 until set and is read and written through plain
 * accessors with no checks.
 */
package com.evlavik.xiaozhao.comm.model;

import java.io.Serializable;

public class RedCenterResponseParam implements Serializable {

    /**
     * totalMoney : 6139591.17
     * withdrawMoney : 10
     * receiveMoney : 5718408.63
     * stealMoney : 411120.83
     * robMoney : 10061.71
     */

    private float totalMoney;
    private float withdrawMoney;
    private float receiveMoney;
    private float stealMoney;
    private float robMoney;

    public float getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(float totalMoney) {
        this.totalMoney = totalMoney;
    }

    public float getWithdrawMoney() {
        return withdrawMoney;
    }

    public void setWithdrawMoney(float withdrawMoney) {
        this.withdrawMoney = withdrawMoney;
    }

    public float getReceiveMoney() {
        return receiveMoney;
    }

    public void setReceiveMoney(float receiveMoney) {
        this.receiveMoney = receiveMoney;
    }

    public float getStealMoney() {
        return stealMoney;
    }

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

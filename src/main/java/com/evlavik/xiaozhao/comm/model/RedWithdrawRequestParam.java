/*
 * Withdrawal request that holds only the amount to take out, as a float that defaults to 0.
 */
package com.evlavik.xiaozhao.comm.model;

import java.io.Serializable;

/**
 * @description: 红包提现请求参数
 */
public class RedWithdrawRequestParam implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 提现金额 */
    private float money;

    public float getMoney() {
        return money;
    }

    public void setMoney(float money) {
        this.money = money;
    }
}

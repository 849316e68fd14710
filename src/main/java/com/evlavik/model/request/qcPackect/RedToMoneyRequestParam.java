/*
 * Holds one boxed Float amount to move from red-packet funds into the balance. Null and negative
 * values are not rejected here.
 */
package com.evlavik.model.request.qcPackect;

import java.io.Serializable;

/**
 * 红包转余额请求参数
 */
public class RedToMoneyRequestParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 转换金额 */
	private Float money;

	public Float getMoney() {
		return money;
	}

	public void setMoney(Float money) {
		this.money = money;
	}
}

/*
 * Carries a top-up amount, a payment method code and a note for a member's account recharge
 * request.
 */
package com.evlavik.model.request.membercharge;

import java.io.Serializable;

/**
 * 会员充值请求参数
 */
public class MemberChargeAddRequestParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 充值金额 */
	private Double money;

	/** 支付方式 1支付宝 */
	private String payMethod;

	/** 充值说明 */
	private String info;

	public Double getMoney() {
		return money;
	}

	/**
	 * The amount is a boxed Double, so a value like 0.1 is a binary approximation and a null
	 * amount is possible.
	 */
	public void setMoney(Double money) {
		this.money = money;
	}

	public String getPayMethod() {
		return payMethod;
	}

	public void setPayMethod(String payMethod) {
		this.payMethod = payMethod;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}
}

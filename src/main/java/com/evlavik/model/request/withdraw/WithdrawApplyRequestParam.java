/*
 * Serializable payload of a withdrawal application: driver, points amount, bank card, shop and a
 * type, each a nullable value set through its setter.
 */
package com.evlavik.model.request.withdraw;

import java.io.Serializable;

/**
 * 申请提现 请求体
 *
 */
public class WithdrawApplyRequestParam implements Serializable {


	private static final long serialVersionUID = 3310987948653953903L;

	private String driverId; //司机id
	/**
	 * A boxed Float stays null when no amount was set, and as a binary float it cannot hold every
	 * decimal amount exactly.
	 */
	private Float integralNum; //积分额
	private String bankid;  // 司机银行卡id
	private String shopid;  // 商铺 id
	/**
	 * A free-form string; no allowed values are checked in this class.
	 */
	private String type;  // 类型

	public String getShopid() {
		return shopid;
	}

	public void setShopid(String shopid) {
		this.shopid = shopid;
	}

	public Float getIntegralNum() {
		return integralNum;
	}

	public void setIntegralNum(Float integralNum) {
		this.integralNum = integralNum;
	}

	public String getBankid() {
		return bankid;
	}

	public void setBankid(String bankid) {
		this.bankid = bankid;
	}

	public String getDriverId() {
		return driverId;
	}
	public void setDriverId(String driverId) {
		this.driverId = driverId;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}




}

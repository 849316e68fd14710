/*
 * Serializable holder of four points-setting values. Each is kept as a String, so any numeric
 * meaning is left to the code reading it.
 */
package com.evlavik.model.response.appDicInfo;

import java.io.Serializable;

/**
 * 积分设置  响应体
 *
 */
public class AppInfoResponseParam implements Serializable {

	private static final long serialVersionUID = 896284369121205505L;


	/**
	 * None of the four values is format-checked here, and null means the value was never set.
	 */
	private String consumption; //消费
	private String partner;  // 招募合伙人
	private String uses; //允许提现
	private String withdraw;  // 乘客分享

	public String getConsumption() {
		return consumption;
	}

	public String getPartner() {
		return partner;
	}

	public String getWithdraw() {
		return withdraw;
	}

	public void setConsumption(String consumption) {
		this.consumption = consumption;
	}

	public void setPartner(String partner) {
		this.partner = partner;
	}

	public String getUses() {
		return uses;
	}

	public void setUses(String uses) {
		this.uses = uses;
	}

	public void setWithdraw(String withdraw) {
		this.withdraw = withdraw;
	}
}

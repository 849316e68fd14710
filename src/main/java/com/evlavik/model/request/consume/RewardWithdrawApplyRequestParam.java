/*
 * Carries a withdrawal request: the bank card ID, an amount and a withdrawal type code, in a
 * serializable bean.
 */
package com.evlavik.model.request.consume;

import java.io.Serializable;

/**
 * 奖励提现申请请求参数
 */
public class RewardWithdrawApplyRequestParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 银行卡ID */
	private String bankId;

	/** 提现金额 */
	private Integer money;

	/** 提现类型 0奖励提现 1红包提现 2其他 */
	private String type;

	public String getBankId() {
		return bankId;
	}

	public void setBankId(String bankId) {
		this.bankId = bankId;
	}

	/**
	 * The amount is a boxed Integer, so fractional amounts cannot be represented, null means
	 * unset, and zero or negative values are not rejected here.
	 */
	public Integer getMoney() {
		return money;
	}

	public void setMoney(Integer money) {
		this.money = money;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}

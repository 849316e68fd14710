/*
 * Records a member's withdrawal request: the amount and fee, which balance it draws from, the
 * receiving bank account and a review state with its creation time. It is a plain data holder with
 * no validation of amounts or account data.
 */
package com.evlavik.model.db;

import java.io.Serializable;
import java.util.Date;

/**
 * 会员提现申请表实体类
 */
public class OrderToMoneyModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;	// 主键
	private String member_id;	// 会员id
	/**
	 * Money and fee are Double here while most other models in this package use Float, so
	 * converting between them can change the value, e.g. 0.1f widens to about 0.10000000149.
	 */
	private Double money;	// 提现金额
	private Double fee;	// 手续费
	/**
	 * Type codes are strings, so comparisons use equals on "0", "1" or "2" rather than numeric
	 * values; a null type matches none of them.
	 */
	private String moneytype;	// 提现类型 0钱包 1红包 2配送员收入
	private String bank_code;	// 银行卡号
	private String bank_user;	// 开户人
	private String bank_name;	// 开户银行
	private String state;	// 状态 0待审核
	private Date createdate;	// 申请时间

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getMember_id() {
		return member_id;
	}

	public void setMember_id(String member_id) {
		this.member_id = member_id;
	}

	public Double getMoney() {
		return money;
	}

	public void setMoney(Double money) {
		this.money = money;
	}

	public Double getFee() {
		return fee;
	}

	public void setFee(Double fee) {
		this.fee = fee;
	}

	public String getMoneytype() {
		return moneytype;
	}

	public void setMoneytype(String moneytype) {
		this.moneytype = moneytype;
	}

	public String getBank_code() {
		return bank_code;
	}

	public void setBank_code(String bank_code) {
		this.bank_code = bank_code;
	}

	public String getBank_user() {
		return bank_user;
	}

	public void setBank_user(String bank_user) {
		this.bank_user = bank_user;
	}

	public String getBank_name() {
		return bank_name;
	}

	public void setBank_name(String bank_name) {
		this.bank_name = bank_name;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public Date getCreatedate() {
		return createdate;
	}

	public void setCreatedate(Date createdate) {
		this.createdate = createdate;
	}
}

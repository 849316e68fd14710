/*
 * Carries one bank-card record for add, edit or delete requests as a serializable bean of five
 * strings. A record ID sits alongside the holder name, bank name, branch address and card number.
 * None of them is validated here.
 */
package com.evlavik.model.request.bank;

import java.io.Serializable;

/**
 * 银行卡新增/修改/删除请求参数
 */
public class BankAddRequestParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 银行卡记录ID */
	private String bankid;

	/** 开户人姓名 */
	private String accountname;

	/** 银行名称 */
	private String bankname;

	/** 开户行地址 */
	private String bankaddr;

	/** 银行卡号 */
	private String bankno;

	public String getBankid() {
		return bankid;
	}

	public void setBankid(String bankid) {
		this.bankid = bankid;
	}

	public String getAccountname() {
		return accountname;
	}

	public void setAccountname(String accountname) {
		this.accountname = accountname;
	}

	public String getBankname() {
		return bankname;
	}

	public void setBankname(String bankname) {
		this.bankname = bankname;
	}

	public String getBankaddr() {
		return bankaddr;
	}

	public void setBankaddr(String bankaddr) {
		this.bankaddr = bankaddr;
	}

	public String getBankno() {
		return bankno;
	}

	/**
	 * Stores the card number as a string, which keeps any leading zeros a numeric type would drop
	 * and avoids overflow on long digit runs.
	 */
	public void setBankno(String bankno) {
		this.bankno = bankno;
	}
}

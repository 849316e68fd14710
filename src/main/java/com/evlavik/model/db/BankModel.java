/*
 * Serializable bean for a member's bank card: account holder, bank name, branch address and card
 * number, tied to the member by memberid.
 */
package com.evlavik.model.db;

import java.io.Serializable;

/**
 * 会员银行卡表实体类
 */
public class BankModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;	// 主键
	/**
	 * Nothing here makes memberid unique, so one member may own several instances.
	 */
	private String memberid;	// 会员id
	private String accountname;	// 开户人姓名
	private String bankname;	// 银行名称
	private String bankaddr;	// 开户行地址
	/**
	 * Kept as a String, so leading zeros survive, and no digit or length check is made.
	 */
	private String bankno;	// 银行卡号

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getMemberid() {
		return memberid;
	}

	public void setMemberid(String memberid) {
		this.memberid = memberid;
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

	public void setBankno(String bankno) {
		this.bankno = bankno;
	}
}

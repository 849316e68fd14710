/*
 * Represents one member top-up record: the member, an amount, a note, a payment status, a separate
 * status code and a creation time. Every field has a plain getter and setter with no checks.
 */
package com.evlavik.model.db;

import java.io.Serializable;
import java.util.Date;

/**
 * 会员充值记录表实体类
 */
public class MemberChargeModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;	// 主键
	private String memberid;	// 会员id
	/**
	 * Boxed Double; binary floating point cannot hold amounts like 0.1 exactly, so repeated sums
	 * can drift by tiny fractions.
	 */
	private Double money;	// 充值金额
	private String info;	// 充值说明
	/**
	 * Payment state and the general status below sit in two separate fields; setting one never
	 * changes the other.
	 */
	private String paystatus;	// 交易状态 0待付款 1已付款
	private String status;	// 状态
	/**
	 * The getter returns the stored Date reference, not a copy.
	 */
	private Date createdate;	// 创建时间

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

	public Double getMoney() {
		return money;
	}

	public void setMoney(Double money) {
		this.money = money;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public String getPaystatus() {
		return paystatus;
	}

	public void setPaystatus(String paystatus) {
		this.paystatus = paystatus;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public Date getCreatedate() {
		return createdate;
	}

	public void setCreatedate(Date createdate) {
		this.createdate = createdate;
	}
}

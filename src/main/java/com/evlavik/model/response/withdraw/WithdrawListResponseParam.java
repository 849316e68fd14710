/*
 * One withdrawal record as the server returns it. The id, request date and note are strings, the
 * amount is a Float, and status and review reason are free strings with no values defined here.
 */
package com.evlavik.model.response.withdraw;

import java.io.Serializable;

/**
 * 提现记录返回参数
 */
public class WithdrawListResponseParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 提现id */
	private String withdrawid;

	/** 申请时间 */
	private String createdate;

	/** 说明 */
	private String info;

	/** 金额 */
	private Float money;

	/** 状态 */
	private String status;

	/** 审核原因 */
	private String checkreason;

	public String getWithdrawid() {
		return withdrawid;
	}

	public void setWithdrawid(String withdrawid) {
		this.withdrawid = withdrawid;
	}

	public String getCreatedate() {
		return createdate;
	}

	public void setCreatedate(String createdate) {
		this.createdate = createdate;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public Float getMoney() {
		return money;
	}

	/**
	 * money is a nullable Float: unboxing a null value throws NullPointerException, and sums of
	 * Float amounts can carry rounding error, so check for null before any arithmetic.
	 */
	public void setMoney(Float money) {
		this.money = money;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getCheckreason() {
		return checkreason;
	}

	public void setCheckreason(String checkreason) {
		this.checkreason = checkreason;
	}
}

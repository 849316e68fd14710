/*
 * Serializable bean for a withdrawal request by a shop or driver. It carries the requester ids,
 * amount and fee, the payout bank account, the review status and a soft-delete flag. It also
 * embeds a PaginationBaseObject, so one instance can serve both as a stored row and as a paged
 * list filter. All accessors store and return values unchanged.
 */
package com.evlavik.model.db;

import com.evlavik.model.request.PaginationBaseObject;

import java.io.Serializable;

/**
 * 提现申请表实体类
 * 商家、司机提现
 */
public class WithdrawModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;	// 主键
	private String memberid;	// 会员id
	/**
	 * The type code decides which owner id applies: 0 and 1 are shop kinds and 2 is a driver.
	 * Nothing here enforces that only the matching id is set.
	 */
	private String shopid;	// 商家id
	private String driverid;	// 司机id
	/**
	 * Amount and fee are separate boxed Floats; nothing in this class computes one from the other,
	 * and either may be null.
	 */
	private Float money;	// 提现金额
	private Float fee;	// 手续费
	/**
	 * Stored as a string, so compare it with equals against "0", "1" or "2".
	 */
	private String type;	// 类型 0商家 1商城商家 2司机
	private String info;	// 说明
	private String bankname;	// 开户银行
	private String bankno;	// 银行卡号
	private String bankusername;	// 开户人
	private String bankaddr;	// 开户行地址
	/**
	 * Only "0" (pending review) is documented; any other status string passes through unchecked.
	 */
	private String status;	// 状态 0待审核
	private String checkreason;	// 审核意见
	private String isdeleted;	// 是否删除 0否 1是
	/**
	 * Unlike the Date used in VoteRecordModel, the application time here is a String, so its
	 * format is whatever the producer wrote.
	 */
	private String createdate;	// 申请时间
	/**
	 * This is not a row column but holds page number and size for list queries, and it may be null
	 * when the object is used as a plain row.
	 */
	private PaginationBaseObject pagination;	// 分页信息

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

	public String getShopid() {
		return shopid;
	}

	public void setShopid(String shopid) {
		this.shopid = shopid;
	}

	public String getDriverid() {
		return driverid;
	}

	public void setDriverid(String driverid) {
		this.driverid = driverid;
	}

	public Float getMoney() {
		return money;
	}

	public void setMoney(Float money) {
		this.money = money;
	}

	public Float getFee() {
		return fee;
	}

	public void setFee(Float fee) {
		this.fee = fee;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public String getBankname() {
		return bankname;
	}

	public void setBankname(String bankname) {
		this.bankname = bankname;
	}

	public String getBankno() {
		return bankno;
	}

	public void setBankno(String bankno) {
		this.bankno = bankno;
	}

	public String getBankusername() {
		return bankusername;
	}

	public void setBankusername(String bankusername) {
		this.bankusername = bankusername;
	}

	public String getBankaddr() {
		return bankaddr;
	}

	public void setBankaddr(String bankaddr) {
		this.bankaddr = bankaddr;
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

	public String getIsdeleted() {
		return isdeleted;
	}

	public void setIsdeleted(String isdeleted) {
		this.isdeleted = isdeleted;
	}

	public String getCreatedate() {
		return createdate;
	}

	public void setCreatedate(String createdate) {
		this.createdate = createdate;
	}

	public PaginationBaseObject getPagination() {
		return pagination;
	}

	public void setPagination(PaginationBaseObject pagination) {
		this.pagination = pagination;
	}
}

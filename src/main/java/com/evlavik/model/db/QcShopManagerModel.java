/*
 * Links a member to a shop as one of its staff, with an amount, a withdrawal ratio, a soft-delete
 * flag and a creation time; it performs no calculation with these values.
 */
package com.evlavik.model.db;

import java.io.Serializable;
import java.util.Date;

/**
 * 商家人员管理表实体类
 */
public class QcShopManagerModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;	// 主键
	private String shopid;	// 商家id
	private String memberid;	// 管理员会员id
	private Float money;	// 金额
	/**
	 * rate is a boxed Float with no range check here, so whether it means 0.8 or 80 is left to the
	 * code that applies it.
	 */
	private Float rate;	// 提现比例
	private String isdeleted;	// 是否删除 0否 1是
	private Date createdate;	// 创建时间

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getShopid() {
		return shopid;
	}

	public void setShopid(String shopid) {
		this.shopid = shopid;
	}

	public String getMemberid() {
		return memberid;
	}

	public void setMemberid(String memberid) {
		this.memberid = memberid;
	}

	public Float getMoney() {
		return money;
	}

	public void setMoney(Float money) {
		this.money = money;
	}

	public Float getRate() {
		return rate;
	}

	public void setRate(Float rate) {
		this.rate = rate;
	}

	public String getIsdeleted() {
		return isdeleted;
	}

	public void setIsdeleted(String isdeleted) {
		this.isdeleted = isdeleted;
	}

	public Date getCreatedate() {
		return createdate;
	}

	public void setCreatedate(Date createdate) {
		this.createdate = createdate;
	}
}

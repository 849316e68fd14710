/*
 * Records money a member gained by receiving, stealing or grabbing a red packet. It also carries
 * per-member totals for each kind. It is a serializable bean with plain accessors only, so nothing
 * here keeps the totals consistent with one another or with the single-record fields.
 */
package com.evlavik.model.db;

import java.io.Serializable;

/**
 * 会员领、抢、偷红包记录表实体类
 */
public class RedPacketUserModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;	// 主键
	private String redid;	// 红包编号
	/**
	 * smallredid ties the record to one small packet, and redid ties it to the packet that small
	 * packet came from. This lets a single claim be traced at both levels.
	 */
	private String smallredid;	// 小红包id
	private String userid;	// 会员id
	private String orderid;	// 订单id
	private String shopid;	// 商家id
	private String shopName;	// 商家名称
	private Integer money;	// 金额（分）
	private Long time;	// 时间（毫秒）
	/**
	 * type and flag are string codes, so compare them as text such as "0", "1" or "2".
	 */
	private String type;	// 类型 0领取 1偷 2抢
	private String flag;	// 收支标记 1收入
	private String info;	// 说明
	/**
	 * The three per-kind totals and totalMoney are separate Integer cent fields. No accessor
	 * derives totalMoney from the others, so whoever fills one must fill the rest.
	 */
	private Integer receiveMoney;	// 领取总金额（分）
	private Integer robMoney;	// 抢红包总金额（分）
	private Integer stealMoney;	// 偷红包总金额（分）
	private Integer totalMoney;	// 红包总金额（分）
	/**
	 * withdrawMoney is a Double while every other amount here is Integer cents, so combining them
	 * needs an explicit conversion.
	 */
	private Double withdrawMoney;	// 可提现金额

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getRedid() {
		return redid;
	}

	public void setRedid(String redid) {
		this.redid = redid;
	}

	public String getSmallredid() {
		return smallredid;
	}

	public void setSmallredid(String smallredid) {
		this.smallredid = smallredid;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getOrderid() {
		return orderid;
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}

	public String getShopid() {
		return shopid;
	}

	public void setShopid(String shopid) {
		this.shopid = shopid;
	}

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public Integer getMoney() {
		return money;
	}

	public void setMoney(Integer money) {
		this.money = money;
	}

	public Long getTime() {
		return time;
	}

	public void setTime(Long time) {
		this.time = time;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public Integer getReceiveMoney() {
		return receiveMoney;
	}

	public void setReceiveMoney(Integer receiveMoney) {
		this.receiveMoney = receiveMoney;
	}

	public Integer getRobMoney() {
		return robMoney;
	}

	public void setRobMoney(Integer robMoney) {
		this.robMoney = robMoney;
	}

	public Integer getStealMoney() {
		return stealMoney;
	}

	public void setStealMoney(Integer stealMoney) {
		this.stealMoney = stealMoney;
	}

	public Integer getTotalMoney() {
		return totalMoney;
	}

	public void setTotalMoney(Integer totalMoney) {
		this.totalMoney = totalMoney;
	}

	public Double getWithdrawMoney() {
		return withdrawMoney;
	}

	public void setWithdrawMoney(Double withdrawMoney) {
		this.withdrawMoney = withdrawMoney;
	}
}

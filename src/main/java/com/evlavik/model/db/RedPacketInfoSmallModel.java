/*
 * Holds one small red packet carved out of a larger one, as a serializable bean with plain getters
 * and setters and no logic of its own. Amounts are Integer cents and the claim time is in
 * milliseconds, so callers starting from whole units must convert before storing.
 */
package com.evlavik.model.db;

import java.io.Serializable;

/**
 * 小红包信息表实体类
 */
public class RedPacketInfoSmallModel implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 待领取
	 */
	public static final int STATE_WAIT = 0;

	private String id;	// 主键
	private String redid;	// 所属大红包编号
	private String orderid;	// 订单id
	private String shopid;	// 商家id
	private String userid;	// 会员id
	private String username;	// 会员昵称
	private Integer num;	// 序号
	/**
	 * money is the packet's starting amount and balance what is left of it. Both are boxed
	 * Integer, so an unset value is null rather than zero.
	 */
	private Integer money;	// 红包金额（分）
	private Integer balance;	// 剩余金额（分）
	private Long time;	// 可领取时间（毫秒）
	/**
	 * STATE_WAIT names the value 0 that this field uses for an unclaimed packet. Any value above 0
	 * counts as claimed, so a test for claimed must check for greater than STATE_WAIT, not for
	 * equality with 1.
	 */
	private Integer atomic;	// 领取状态 0待领取 大于0已被领取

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

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public Integer getNum() {
		return num;
	}

	public void setNum(Integer num) {
		this.num = num;
	}

	public Integer getMoney() {
		return money;
	}

	public void setMoney(Integer money) {
		this.money = money;
	}

	public Integer getBalance() {
		return balance;
	}

	public void setBalance(Integer balance) {
		this.balance = balance;
	}

	public Long getTime() {
		return time;
	}

	public void setTime(Long time) {
		this.time = time;
	}

	public Integer getAtomic() {
		return atomic;
	}

	public void setAtomic(Integer atomic) {
		this.atomic = atomic;
	}
}

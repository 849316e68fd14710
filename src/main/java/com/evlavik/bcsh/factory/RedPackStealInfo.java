/*
 * Carries the result of one steal: which small packet, identified by id, order and shop, lost how
 * many cents to which user. The time defaults to the moment the object is created, so a record
 * built when the steal happens needs no explicit timestamp.
 */
package com.evlavik.bcsh.factory;

import java.io.Serializable;

/**
 * 偷红包结果：某用户从别人的小红包里偷到的金额，作为消息发出后入账
 *
 */
public class RedPackStealInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	//被偷的小红包id
	private String smallRedId;

	//小红包所属订单id
	private String orderId;

	//小红包所属店铺
	private String shopId;

	//偷取的用户id
	private String userId;

	//偷到的金额(单位:分)
	private int money;

	//偷取时间(毫秒)
	private long time = System.currentTimeMillis();

	public String getSmallRedId() {
		return smallRedId;
	}

	public void setSmallRedId(String smallRedId) {
		this.smallRedId = smallRedId;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getShopId() {
		return shopId;
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public int getMoney() {
		return money;
	}

	public void setMoney(int money) {
		this.money = money;
	}

	public long getTime() {
		return time;
	}

	/**
	 * Overrides the creation time set by the field initializer.
	 */
	public void setTime(long time) {
		this.time = time;
	}

	@Override
	public String toString() {
		return "RedPackStealInfo [smallRedId=" + smallRedId + ", orderId=" + orderId + ", shopId=" + shopId
				+ ", userId=" + userId + ", money=" + money + ", time=" + time + "]";
	}
}

/*
 * Records one user's grab of a shop red packet. Each new instance gets a random UUID id and the
 * creation time in milliseconds, so every object stands for a distinct grab stamped when it was
 * built. The other fields copy the grabbed packet's id, record, shop and amount, plus the user who
 * grabbed it.
 */
package com.evlavik.bcsh.factory;

import java.io.Serializable;
import java.util.UUID;

/**
 * 用户抢到的商家红包：每个用户在一个发放记录里只能抢到一个，作为消息发出后入账
 *
 */
public class UserShopRedPackInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	//本次抢红包的id，新建时生成
	private String id = UUID.randomUUID().toString();

	//抢到的小红包id
	private String redId;

	//所属发放记录id
	private String recordId;

	//店铺id
	private String shopId;

	//抢到红包的用户id
	private String userId;

	//金额(单位:分)
	private int money;

	//抢到的时间(毫秒)
	private long time = System.currentTimeMillis();

	public String getId() {
		return id;
	}

	/**
	 * Replaces the generated UUID. setTime likewise replaces the creation timestamp.
	 */
	public void setId(String id) {
		this.id = id;
	}

	public String getRedId() {
		return redId;
	}

	public void setRedId(String redId) {
		this.redId = redId;
	}

	public String getRecordId() {
		return recordId;
	}

	public void setRecordId(String recordId) {
		this.recordId = recordId;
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

	public void setTime(long time) {
		this.time = time;
	}

	@Override
	public String toString() {
		return "UserShopRedPackInfo [id=" + id + ", redId=" + redId + ", recordId=" + recordId + ", shopId="
				+ shopId + ", userId=" + userId + ", money=" + money + ", time=" + time + "]";
	}
}

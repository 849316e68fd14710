/*
 * Plain serializable record of one shop red packet: its id, the issue record and shop it belongs
 * to, and its amount in cents. It has only accessors and toString.
 */
package com.evlavik.bcsh.factory;

import java.io.Serializable;

/**
 * 商家红包：商家发放记录(recordId)拆出的一个小红包，进入该记录的队列等用户来抢，每个只能被抢一次
 *
 */
public class ShopRedPackInfo implements Serializable {

	/**
	 * The fixed serialVersionUID keeps serialized instances readable after compatible changes to
	 * the class.
	 */
	private static final long serialVersionUID = 1L;

	//小红包id
	private String redId;

	//所属发放记录id
	private String recordId;

	//店铺id
	private String shopId;

	//红包金额(单位:分)
	private int money;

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

	public int getMoney() {
		return money;
	}

	public void setMoney(int money) {
		this.money = money;
	}

	@Override
	public String toString() {
		return "ShopRedPackInfo [redId=" + redId + ", recordId=" + recordId + ", shopId=" + shopId + ", money="
				+ money + "]";
	}
}

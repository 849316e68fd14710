/*
 * Holds the shop, amount, coupon, payment type and note for an order paid offline. No value is
 * checked here.
 */
package com.evlavik.model.request.goodsorder;

import java.io.Serializable;

/**
 * 线下付款下单请求参数
 */
public class GoodsorderOffAddRequestParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 店铺ID */
	private String shopId;

	/** 付款金额 */
	private Float money;

	/** 优惠券ID */
	private String couponid;

	/** 支付方式 */
	private String payType;

	/** 备注 */
	private String notes;

	public String getShopId() {
		return shopId;
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

	/**
	 * Float money, so an amount such as 19.9 is held only approximately; convert before exact
	 * arithmetic. It is null if not supplied.
	 */
	public Float getMoney() {
		return money;
	}

	public void setMoney(Float money) {
		this.money = money;
	}

	public String getCouponid() {
		return couponid;
	}

	public void setCouponid(String couponid) {
		this.couponid = couponid;
	}

	public String getPayType() {
		return payType;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	public String getNotes() {
		return notes;
	}

	public void setNotes(String notes) {
		this.notes = notes;
	}
}

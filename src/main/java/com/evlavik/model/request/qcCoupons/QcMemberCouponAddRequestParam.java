/*
 * Holds the single coupon ID a member claims, as an unchecked string.
 */
package com.evlavik.model.request.qcCoupons;

import java.io.Serializable;

/**
 * 领取优惠券请求参数
 */
public class QcMemberCouponAddRequestParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 优惠券ID */
	private String couponId;

	public String getCouponId() {
		return couponId;
	}

	public void setCouponId(String couponId) {
		this.couponId = couponId;
	}
}

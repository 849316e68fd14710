/*
 * Holds a list of coupon IDs to delete in one request; the list is null until set.
 */
package com.evlavik.model.request.qcCoupons;

import java.io.Serializable;
import java.util.List;

/**
 * 删除优惠券请求参数
 */
public class QcCouponsDelRequestParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 优惠券ID列表 */
	private List<String> couponIds;

	public List<String> getCouponIds() {
		return couponIds;
	}

	/**
	 * The list is stored by reference, so duplicates and later edits by the caller pass through.
	 */
	public void setCouponIds(List<String> couponIds) {
		this.couponIds = couponIds;
	}
}

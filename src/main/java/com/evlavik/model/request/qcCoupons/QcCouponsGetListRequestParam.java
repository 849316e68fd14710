/*
 * Serializable parameter for a coupon list query carrying a coupon id, a status string and a
 * pagination object, all optional and stored as given.
 */
package com.evlavik.model.request.qcCoupons;

import com.evlavik.model.request.PaginationBaseObject;

import java.io.Serializable;

/**
 * 优惠券列表请求参数类
 */
public class QcCouponsGetListRequestParam implements Serializable {
	private static final long serialVersionUID = 2556871373245847784L;
	
	private String couponid;	//优惠券标识
	/**
	 * status is a free string with no allowed values defined in this class, so callers decide what
	 * it matches.
	 */
	private String status;
	private PaginationBaseObject pagination;	// 分页

	public String getCouponid() {
		return couponid;
	}
	public void setCouponid(String couponid) {
		this.couponid = couponid;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public PaginationBaseObject getPagination() {
		return pagination;
	}
	public void setPagination(PaginationBaseObject pagination) {
		this.pagination = pagination;
	}
	
	
}

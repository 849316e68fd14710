/*
 * Serializable parameter for a coupon list query filtered by shop, member and expiry, with a
 * pagination object; every field is a nullable string or reference stored unchanged.
 */
package com.evlavik.model.request.qcCoupons;

import com.evlavik.model.request.PaginationBaseObject;

import java.io.Serializable;

/**
 * 优惠券列表请求参数类
 */
public class QcCouponsListRequestParam implements Serializable {
	
	private static final long serialVersionUID = 2556871373245847784L;
	/**
	 * ISOUT_YES and ISOUT_NO are the expiry codes offered for isOut, but setIsOut accepts any
	 * string, so a null isOut carries neither code.
	 */
	public static final String ISOUT_YES="1";//已过期
	public static final String ISOUT_NO="0";  //未过期
	private String shopid;
	private String isOut;
	private String memberId;

	private PaginationBaseObject pagination;	// 分页
	public String getShopid() {
		return shopid;
	}
	public void setShopid(String shopid) {
		this.shopid = shopid;
	}

	public String getIsOut() {
		return isOut;
	}
	public void setIsOut(String isOut) {
		this.isOut = isOut;
	}
	public PaginationBaseObject getPagination() {
		return pagination;
	}
	public void setPagination(PaginationBaseObject pagination) {
		this.pagination = pagination;
	}
	
	public String getMemberId() {
		return memberId;
	}
	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}
	
}

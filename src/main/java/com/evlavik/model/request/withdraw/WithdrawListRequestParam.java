/*
 * Serializable filter for points history: a driver id, a shop id and a pagination object, all
 * plain nullable fields.
 */
package com.evlavik.model.request.withdraw;

import com.evlavik.model.request.PaginationBaseObject;

import java.io.Serializable;

/**
 * 积分交易历史 请求体
 *
 */
public class WithdrawListRequestParam implements Serializable {


	private static final long serialVersionUID = 7275733175112040645L;
	private String driverid;
	private String shopid;
	/**
	 * This pagination slot is separate from the one on WithdrawListRequestObject, so setting
	 * either field leaves the other unchanged.
	 */
	private PaginationBaseObject pagination;


	public String getShopid() {
		return shopid;
	}

	public void setShopid(String shopid) {
		this.shopid = shopid;
	}

	public PaginationBaseObject getPagination() {
		return pagination;
	}

	public void setPagination(PaginationBaseObject pagination) {
		this.pagination = pagination;
	}

	public String getDriverid() {
		return driverid;
	}

	public void setDriverid(String driverid) {
		this.driverid = driverid;
	}



}

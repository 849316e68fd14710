/*
 * Bundles a courier ID, shop ID, order state, pattern and comment flag with an optional pagination
 * object into one serializable request. Every field starts null and is stored exactly as given.
 */
package com.evlavik.model.request.legworkOrder;

import com.evlavik.model.request.PaginationBaseObject;

import java.io.Serializable;

/**
 * 配送员订单列表请求参数
 */
public class LegworkDriverOrderListRequestParam implements Serializable {

	/**
	 * Changing this value makes previously serialized instances fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	/** 配送员ID */
	private String legworkid;

	/** 店铺ID */
	private String shopid;

	/** 订单状态 */
	private String state;

	/** 订单模式 */
	private String pattern;

	/** 是否已评价 */
	private String iscomment;

	/** 分页 */
	private PaginationBaseObject pagination;

	public String getLegworkid() {
		return legworkid;
	}

	public void setLegworkid(String legworkid) {
		this.legworkid = legworkid;
	}

	public String getShopid() {
		return shopid;
	}

	public void setShopid(String shopid) {
		this.shopid = shopid;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getPattern() {
		return pattern;
	}

	public void setPattern(String pattern) {
		this.pattern = pattern;
	}

	public String getIscomment() {
		return iscomment;
	}

	/**
	 * The comment flag is a string rather than a boolean, so senders and readers must agree on its
	 * text codes, and nothing here converts it.
	 */
	public void setIscomment(String iscomment) {
		this.iscomment = iscomment;
	}

	public PaginationBaseObject getPagination() {
		return pagination;
	}

	/**
	 * The pagination object is stored by reference, so later changes the caller makes to it show
	 * through the getter.
	 */
	public void setPagination(PaginationBaseObject pagination) {
		this.pagination = pagination;
	}
}

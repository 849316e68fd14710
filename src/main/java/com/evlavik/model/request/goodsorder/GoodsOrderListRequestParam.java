/*
 * Holds the filters for listing orders (member, shop, state, order type, pattern, comment status
 * and area) together with a pagination object. All filters are strings that default to null and
 * are returned exactly as stored. What each value means, and how nulls are treated, is decided by
 * the code that reads it.
 */
package com.evlavik.model.request.goodsorder;

import com.evlavik.model.request.PaginationBaseObject;

import java.io.Serializable;

/**
 * 订单列表请求参数
 */
public class GoodsOrderListRequestParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 会员ID */
	private String memberid;

	/** 店铺ID */
	private String shopid;

	/** 订单状态 */
	private String state;

	/** 订单类型 */
	private String ordertype;

	/** 订单模式 */
	private String pattern;

	/** 是否已评价 */
	private String iscomment;

	/** 区域编号 */
	private String areaId;

	/** 分页 */
	private PaginationBaseObject pagination;

	public String getMemberid() {
		return memberid;
	}

	public void setMemberid(String memberid) {
		this.memberid = memberid;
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

	public String getOrdertype() {
		return ordertype;
	}

	public void setOrdertype(String ordertype) {
		this.ordertype = ordertype;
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

	public void setIscomment(String iscomment) {
		this.iscomment = iscomment;
	}

	public String getAreaId() {
		return areaId;
	}

	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}

	/**
	 * Returns the shared pagination object itself; it is null when the client sent no paging
	 * information.
	 */
	public PaginationBaseObject getPagination() {
		return pagination;
	}

	public void setPagination(PaginationBaseObject pagination) {
		this.pagination = pagination;
	}
}

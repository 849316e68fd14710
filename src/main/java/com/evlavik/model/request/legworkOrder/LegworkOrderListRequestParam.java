/*
 * Collects member, courier, area, order-type and status filters plus optional pagination for
 * listing delivery orders. Each field is an independent string that stays null unless set.
 */
package com.evlavik.model.request.legworkOrder;

import com.evlavik.model.request.PaginationBaseObject;

import java.io.Serializable;

/**
 * 跑腿订单列表请求参数
 */
public class LegworkOrderListRequestParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 会员ID */
	private String memberid;

	/** 配送员ID */
	private String legworkid;

	/** 区域编号 */
	private String areaid;

	/** 订单类型 */
	private String ordertype;

	/** 订单状态，多个用逗号分隔 */
	private String status;

	/** 分页 */
	private PaginationBaseObject pagination;

	public String getMemberid() {
		return memberid;
	}

	public void setMemberid(String memberid) {
		this.memberid = memberid;
	}

	public String getLegworkid() {
		return legworkid;
	}

	public void setLegworkid(String legworkid) {
		this.legworkid = legworkid;
	}

	public String getAreaid() {
		return areaid;
	}

	public void setAreaid(String areaid) {
		this.areaid = areaid;
	}

	public String getOrdertype() {
		return ordertype;
	}

	public void setOrdertype(String ordertype) {
		this.ordertype = ordertype;
	}

	public String getStatus() {
		return status;
	}

	/**
	 * The status list is stored exactly as sent, with no splitting or trimming, so "1,2" and "1,
	 * 2" stay different strings and whoever splits it must handle the space.
	 */
	public void setStatus(String status) {
		this.status = status;
	}

	public PaginationBaseObject getPagination() {
		return pagination;
	}

	/**
	 * A null pagination is accepted.
	 */
	public void setPagination(PaginationBaseObject pagination) {
		this.pagination = pagination;
	}
}

/*
 * Filters red packets by member ID, shop ID and type, with optional pagination.
 */
package com.evlavik.model.request.redPacket;

import com.evlavik.model.request.PaginationBaseObject;

import java.io.Serializable;

/**
 * 红包列表请求参数
 */
public class RedPacketListRequestParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 会员ID */
	private String userid;

	/** 店铺ID */
	private String shopId;

	/** 类型 */
	private String type;

	/** 分页 */
	private PaginationBaseObject pagination;

	public String getUserid() {
		return userid;
	}

	/**
	 * The member ID field is named userid here, but memberid or memberId in other requests.
	 */
	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getShopId() {
		return shopId;
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public PaginationBaseObject getPagination() {
		return pagination;
	}

	/**
	 * Pagination is stored by reference and may be null.
	 */
	public void setPagination(PaginationBaseObject pagination) {
		this.pagination = pagination;
	}
}

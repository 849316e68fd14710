/*
 * Filters a member's red-packet list by type, shop ID, post ID and title, with optional
 * pagination. Each filter is an independent nullable string, so a request may set a shop ID and a
 * post ID together, and this class does not choose between them.
 */
package com.evlavik.model.request.qcPackect;

import com.evlavik.model.request.PaginationBaseObject;

import java.io.Serializable;

/**
 * 会员红包列表请求参数
 */
public class QcMemberPacketListRequestParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 类型 */
	private String type;

	/** 店铺ID */
	private String shopid;

	/** 帖子ID */
	private String cityCircleId;

	/** 标题 */
	private String title;

	/** 分页 */
	private PaginationBaseObject pagination;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getShopid() {
		return shopid;
	}

	public void setShopid(String shopid) {
		this.shopid = shopid;
	}

	public String getCityCircleId() {
		return cityCircleId;
	}

	public void setCityCircleId(String cityCircleId) {
		this.cityCircleId = cityCircleId;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * The title is stored as given; this class does not decide whether it is matched exactly or
	 * partially.
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	public PaginationBaseObject getPagination() {
		return pagination;
	}

	public void setPagination(PaginationBaseObject pagination) {
		this.pagination = pagination;
	}
}

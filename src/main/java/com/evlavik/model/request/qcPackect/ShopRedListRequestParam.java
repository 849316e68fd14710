/*
 * Filters shops offering red packets by area code and shop ID, with optional pagination.
 */
package com.evlavik.model.request.qcPackect;

import com.evlavik.model.request.PaginationBaseObject;

import java.io.Serializable;

/**
 * 红包店铺列表请求参数
 */
public class ShopRedListRequestParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 区域编号 */
	private String areaId;

	/** 店铺ID */
	private String shopId;

	/** 分页 */
	private PaginationBaseObject pagination;

	public String getAreaId() {
		return areaId;
	}

	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}

	public String getShopId() {
		return shopId;
	}

	/**
	 * This class uses the camel-case names shopId and areaId, whereas several other requests use
	 * shopid and areaid, so the bean property names differ.
	 */
	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

	public PaginationBaseObject getPagination() {
		return pagination;
	}

	public void setPagination(PaginationBaseObject pagination) {
		this.pagination = pagination;
	}
}

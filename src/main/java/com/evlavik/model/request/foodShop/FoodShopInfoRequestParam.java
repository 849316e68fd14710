/*
 * Holds the shop to look up and a start and end date bounding the statistics period, all as
 * strings passed through unchanged.
 */
package com.evlavik.model.request.foodShop;

import java.io.Serializable;

/**
 * 店铺详情请求参数
 */
public class FoodShopInfoRequestParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 店铺ID */
	private String shopid;

	/** 统计开始日期 */
	private String startDate;

	/** 统计结束日期 */
	private String endDate;

	public String getShopid() {
		return shopid;
	}

	public void setShopid(String shopid) {
		this.shopid = shopid;
	}

	/**
	 * The date is not parsed here, so an invalid or reversed range is not detected by this class.
	 */
	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}
}

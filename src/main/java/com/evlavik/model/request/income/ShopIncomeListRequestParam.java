/*
 * Holds four string filters for a shop income list: shop, payment method and a date range. Values
 * are read and written only through plain getters and setters, with no validation.
 */
package com.evlavik.model.request.income;

import java.io.Serializable;

/**
 * 店铺收入列表请求参数
 */
public class ShopIncomeListRequestParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 店铺ID */
	private String shopId;

	/** 支付方式 */
	private String payType;

	/** 开始日期 */
	private String startDate;

	/** 结束日期 */
	private String endDate;

	public String getShopId() {
		return shopId;
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

	public String getPayType() {
		return payType;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	public String getStartDate() {
		return startDate;
	}

	/**
	 * Both dates are kept as raw strings, so neither their format nor whether start comes before
	 * end is checked here.
	 */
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

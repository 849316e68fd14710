/*
 * Holds the id of the shop whose details are requested, as a nullable string stored exactly as
 * set.
 */
package com.evlavik.model.request.shop;

import java.io.Serializable;

/**
 * 商城店铺详情请求参数
 */
public class ShopInfoRequestParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 店铺ID */
	private String shopid;

	public String getShopid() {
		return shopid;
	}

	public void setShopid(String shopid) {
		this.shopid = shopid;
	}
}

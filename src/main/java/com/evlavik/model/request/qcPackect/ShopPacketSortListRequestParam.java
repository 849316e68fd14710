/*
 * Holds just the shop ID whose red-packet ranking is requested, with no pagination field.
 */
package com.evlavik.model.request.qcPackect;

import java.io.Serializable;

/**
 * 店铺红包排行请求参数
 */
public class ShopPacketSortListRequestParam implements Serializable {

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

/*
 * Holds only an ID and a shop ID for a pickup-address row, each with a plain getter and setter,
 * under a fixed serialization ID.
 */
package com.evlavik.model.db;

import java.io.Serializable;

/**
 * 积分商品自提地址表实体类
 */
public class IntegralProductAddrModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;	// 主键
	private String shop_id;	// 商家id

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getShop_id() {
		return shop_id;
	}

	public void setShop_id(String shop_id) {
		this.shop_id = shop_id;
	}
}

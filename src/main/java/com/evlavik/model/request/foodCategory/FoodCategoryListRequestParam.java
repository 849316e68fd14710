/*
 * Holds the two filters for listing a shop's product categories, shop and parent category, as
 * strings that default to null.
 */
package com.evlavik.model.request.foodCategory;

import java.io.Serializable;

/**
 * 商家商品分类列表请求参数
 */
public class FoodCategoryListRequestParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 商家ID */
	private String shopid;

	/** 上级分类ID */
	private String parentId;

	public String getShopid() {
		return shopid;
	}

	public void setShopid(String shopid) {
		this.shopid = shopid;
	}

	/**
	 * Returns null when no parent filter was set.
	 */
	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}
}

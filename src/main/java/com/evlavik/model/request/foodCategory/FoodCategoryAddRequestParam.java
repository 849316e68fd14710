/*
 * Holds the shop identifier, name and ordering value sent to create a product category; the
 * getters and setters pass values through unchanged.
 */
package com.evlavik.model.request.foodCategory;

import java.io.Serializable;

/**
 * 新增商品分类请求参数
 */
public class FoodCategoryAddRequestParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 店铺ID */
	private String shopid;

	/** 分类名称 */
	private String name;

	/** 排序 */
	private Integer sortnum;

	public String getShopid() {
		return shopid;
	}

	public void setShopid(String shopid) {
		this.shopid = shopid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Boxed, so a missing ordering value reads as null rather than zero.
	 */
	public Integer getSortnum() {
		return sortnum;
	}

	public void setSortnum(Integer sortnum) {
		this.sortnum = sortnum;
	}
}

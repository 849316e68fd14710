/*
 * A serializable bean for one category of a shop's goods: its shop, name, image, sort position,
 * goods count and a state code, each through a plain getter and setter.
 */
package com.evlavik.model.db;

import java.io.Serializable;

/**
 * 商家菜品(商品)分类表实体类
 */
public class FoodCategoryModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;	// 主键
	private String shop_id;	// 商家id
	private String name;	// 分类名称
	private String img;	// 分类图片
	/**
	 * sortnum and goodsnum are Integer wrappers; goodsnum is a stored value, not counted from any
	 * list here, so it reflects only what was last set.
	 */
	private Integer sortnum;	// 排序
	private Integer goodsnum;	// 商品数量
	private String state;	// 状态 0删除 1正常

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

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public Integer getSortnum() {
		return sortnum;
	}

	public void setSortnum(Integer sortnum) {
		this.sortnum = sortnum;
	}

	public Integer getGoodsnum() {
		return goodsnum;
	}

	public void setGoodsnum(Integer goodsnum) {
		this.goodsnum = goodsnum;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}
}

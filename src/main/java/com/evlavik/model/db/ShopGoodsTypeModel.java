/*
 * Models a goods category that may sit under a parent and hold its own subcategories, and it also
 * carries type and shop id purely as query conditions. It is a serializable bean with accessors
 * only, so building the tree from parent_id is left to callers.
 */
package com.evlavik.model.db;

import java.io.Serializable;
import java.util.List;

/**
 * 商城商品分类表实体类
 */
public class ShopGoodsTypeModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;	// 主键
	private String name;	// 分类名称
	private String img;	// 分类图片
	private String parent_id;	// 上级分类id
	private String type;	// 查询类型（查询条件）
	private String shop_id;	// 商家id（查询条件）
	/**
	 * childCount and childList are filled independently. For example, childCount can be 3 while
	 * childList is still null because the children were never loaded.
	 */
	private Integer childCount;	// 下级分类个数
	private List<ShopGoodsTypeModel> childList;	// 下级分类

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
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

	public String getParent_id() {
		return parent_id;
	}

	public void setParent_id(String parent_id) {
		this.parent_id = parent_id;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getShop_id() {
		return shop_id;
	}

	public void setShop_id(String shop_id) {
		this.shop_id = shop_id;
	}

	public Integer getChildCount() {
		return childCount;
	}

	public void setChildCount(Integer childCount) {
		this.childCount = childCount;
	}

	public List<ShopGoodsTypeModel> getChildList() {
		return childList;
	}

	public void setChildList(List<ShopGoodsTypeModel> childList) {
		this.childList = childList;
	}
}

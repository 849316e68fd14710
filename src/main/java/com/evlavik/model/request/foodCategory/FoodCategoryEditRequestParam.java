/*
 * Holds the category identifier plus the new name and ordering value sent to edit a category.
 * Nothing here checks that the identifier is present.
 */
package com.evlavik.model.request.foodCategory;

import java.io.Serializable;

/**
 * 编辑商品分类请求参数
 */
public class FoodCategoryEditRequestParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 分类ID */
	private String cateid;

	/** 分类名称 */
	private String name;

	/** 排序 */
	private Integer sortnum;

	public String getCateid() {
		return cateid;
	}

	public void setCateid(String cateid) {
		this.cateid = cateid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Null here means no ordering value was sent, which is distinct from zero.
	 */
	public Integer getSortnum() {
		return sortnum;
	}

	public void setSortnum(Integer sortnum) {
		this.sortnum = sortnum;
	}
}

/*
 * Holds one food category row as plain fields with accessors and no validation, so every value is
 * stored and returned exactly as given.
 */
package com.evlavik.model.response.foodCategory;

import java.io.Serializable;

public class FoodCategoryListResponseParam implements Serializable {

	private static final long serialVersionUID = 7807559261334723521L;
	
 
	private String cateId;
	private String cateName;
	/**
	 * sortnum and goodsnum are boxed Integers, so unset values read null, and sorting rows by an
	 * unboxed sortnum throws NullPointerException on such a row.
	 */
	private Integer sortnum;
	private Integer goodsnum;
	private String img;
	public String getCateId() {
		return cateId;
	}
	public void setCateId(String cateId) {
		this.cateId = cateId;
	}
	public String getCateName() {
		return cateName;
	}
	public void setCateName(String cateName) {
		this.cateName = cateName;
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
	public String getImg() {
		return img;
	}
	public void setImg(String img) {
		this.img = img;
	}
}

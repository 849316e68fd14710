/*
 * Models a goods category node that can nest. childList holds more instances of this same class,
 * so a whole category tree is built by setting child lists on parents, with parentid pointing back
 * by id.
 */
package com.evlavik.model.response.shopGoodsType;

import java.io.Serializable;
import java.util.List;

/**
 * 商品分类返回参数
 */
public class ShopGoodsTypeListResponseParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 分类id */
	private String cateid;

	/** 分类名称 */
	private String name;

	/** 分类图片 */
	private String img;

	/** 子分类个数 */
	private Integer childCount;

	/** 子分类列表 */
	private List<ShopGoodsTypeListResponseParam> childList;

	/** 父分类id */
	private String parentid;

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

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	/**
	 * childCount is stored separately and is not computed from childList, so the two match only if
	 * the caller sets both. For example, with three children in childList and childCount left
	 * unset, this getter returns null.
	 */
	public Integer getChildCount() {
		return childCount;
	}

	public void setChildCount(Integer childCount) {
		this.childCount = childCount;
	}

	public List<ShopGoodsTypeListResponseParam> getChildList() {
		return childList;
	}

	public void setChildList(List<ShopGoodsTypeListResponseParam> childList) {
		this.childList = childList;
	}

	public String getParentid() {
		return parentid;
	}

	public void setParentid(String parentid) {
		this.parentid = parentid;
	}
}

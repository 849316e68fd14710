/*
 * Carries the changes for an existing dish or product, identified by its goods identifier:
 * category, name, image, description, price, stock, ordering, a state string and the attribute
 * list. Compared with the add request, it names the category field differently and has state in
 * place of the recommendation flag. The two classes are therefore not interchangeable field for
 * field.
 */
package com.evlavik.model.request.foodGoods;

import com.evlavik.model.db.TypeCheckModel;

import java.io.Serializable;
import java.util.List;

/**
 * 商家菜品修改请求参数
 */
public class FoodGoodsEditRequestParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 菜品ID */
	private String goodsid;

	/** 商品分类ID */
	private String cateid;

	/** 名称 */
	private String name;

	/** 图片 */
	private String img;

	/** 描述 */
	private String info;

	/** 单价 */
	private Float price;

	/** 库存 */
	private Integer goodsnum;

	/** 排序 */
	private Integer sortnum;

	/** 状态 */
	private String state;

	/** 属性集合 */
	private List<TypeCheckModel> typeList;

	/**
	 * Null when not supplied; the class itself never requires it.
	 */
	public String getGoodsid() {
		return goodsid;
	}

	public void setGoodsid(String goodsid) {
		this.goodsid = goodsid;
	}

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

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public Float getPrice() {
		return price;
	}

	public void setPrice(Float price) {
		this.price = price;
	}

	public Integer getGoodsnum() {
		return goodsnum;
	}

	public void setGoodsnum(Integer goodsnum) {
		this.goodsnum = goodsnum;
	}

	public Integer getSortnum() {
		return sortnum;
	}

	public void setSortnum(Integer sortnum) {
		this.sortnum = sortnum;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	/**
	 * Hands back the same list instance that was set; a null list is returned as null.
	 */
	public List<TypeCheckModel> getTypeList() {
		return typeList;
	}

	public void setTypeList(List<TypeCheckModel> typeList) {
		this.typeList = typeList;
	}
}

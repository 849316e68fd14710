/*
 * Carries everything sent to add a dish or product to a shop: owning shop, category, name, image,
 * description, price, stock, ordering, a recommendation flag kept as a string, and a list of
 * attribute selections. The object is a passive holder. No value is checked, defaulted or
 * converted, so a missing price or stock arrives as null.
 */
package com.evlavik.model.request.foodGoods;

import com.evlavik.model.db.TypeCheckModel;

import java.io.Serializable;
import java.util.List;

/**
 * 商家菜品新增请求参数
 */
public class FoodGoodsAddRequestParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 商家ID */
	private String shopid;

	/** 商品分类ID */
	private String shopgoodstype;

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

	/** 是否推荐 */
	private String recommend;

	/** 属性集合 */
	private List<TypeCheckModel> typeList;

	public String getShopid() {
		return shopid;
	}

	public void setShopid(String shopid) {
		this.shopid = shopid;
	}

	public String getShopgoodstype() {
		return shopgoodstype;
	}

	public void setShopgoodstype(String shopgoodstype) {
		this.shopgoodstype = shopgoodstype;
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

	/**
	 * Price is a Float, so amounts carry binary floating-point rounding; for example, 0.1f is
	 * stored as about 0.100000001.
	 */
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

	public String getRecommend() {
		return recommend;
	}

	public void setRecommend(String recommend) {
		this.recommend = recommend;
	}

	/**
	 * Returns the stored attribute list by reference, so edits through it change this request.
	 */
	public List<TypeCheckModel> getTypeList() {
		return typeList;
	}

	public void setTypeList(List<TypeCheckModel> typeList) {
		this.typeList = typeList;
	}
}

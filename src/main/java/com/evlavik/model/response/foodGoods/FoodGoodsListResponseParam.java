/*
 * Serializable row for a list of dishes, holding ids, name, image, description, price, stock,
 * sales, audit state and a list of TypeCheckModel entries. The fields use run-together lowercase
 * names such as goodsid, and the bean property names follow them exactly as written.
 */
package com.evlavik.model.response.foodGoods;

import com.evlavik.model.db.TypeCheckModel;

import java.io.Serializable;
import java.util.List;

/**
 * 菜品列表 响应参数
 */
public class FoodGoodsListResponseParam implements Serializable {

	/**
	 * Fixed version id, so serialized rows stay readable across compatible field changes.
	 */
	private static final long serialVersionUID = 1L;

	/** 菜品id */
	private String goodsid;

	/** 菜品名称 */
	private String name;

	/** 餐厅id */
	private String shopid;

	/** 菜品分类id */
	private String cateid;

	/** 菜品图片 */
	private String img;

	/** 菜品描述 */
	private String info;

	/** 菜品单价 */
	private Float price;

	/** 菜品库存 */
	private Integer goodsnum;

	/** 菜品月销量 */
	private Integer salenum;

	/** 菜品审核状态 */
	private String auditstate;

	/** 菜品属性集合 */
	private List<TypeCheckModel> typeList;

	public String getGoodsid() {
		return goodsid;
	}

	public void setGoodsid(String goodsid) {
		this.goodsid = goodsid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getShopid() {
		return shopid;
	}

	public void setShopid(String shopid) {
		this.shopid = shopid;
	}

	public String getCateid() {
		return cateid;
	}

	public void setCateid(String cateid) {
		this.cateid = cateid;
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
	 * The price is a boxed Float and may be null.
	 */
	public Float getPrice() {
		return price;
	}

	public void setPrice(Float price) {
		this.price = price;
	}

	/**
	 * The stock and sales counts are boxed and independent; nothing here lowers stock when sales
	 * rise.
	 */
	public Integer getGoodsnum() {
		return goodsnum;
	}

	public void setGoodsnum(Integer goodsnum) {
		this.goodsnum = goodsnum;
	}

	public Integer getSalenum() {
		return salenum;
	}

	public void setSalenum(Integer salenum) {
		this.salenum = salenum;
	}

	public String getAuditstate() {
		return auditstate;
	}

	public void setAuditstate(String auditstate) {
		this.auditstate = auditstate;
	}

	/**
	 * Returns the stored list, not a copy; returns null until setTypeList is called.
	 */
	public List<TypeCheckModel> getTypeList() {
		return typeList;
	}

	public void setTypeList(List<TypeCheckModel> typeList) {
		this.typeList = typeList;
	}
}

/*
 * Describes one product in a listing. It holds the id, name, shop, cover image, sales and stock
 * counts, price, a SysImg image list, a description, audit and shelf states, a category, and
 * region names. Values pass through the accessors unchanged.
 */
package com.evlavik.model.response.product;

import com.evlavik.model.db.SysImg;

import java.io.Serializable;
import java.util.List;

/**
 * 商品列表返回参数
 */
public class ProductListResponseParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 商品id */
	private String goodsid;

	/** 商品名称 */
	private String name;

	/** 店铺id */
	private String shopid;

	/** 商品图片 */
	private String img;

	/** 已售数量 */
	private Integer salenum;

	/** 商品售价 */
	private Float price;

	/** 库存 */
	private Integer goodsnum;

	/** 商品图片列表 */
	private List<SysImg> imgList;

	/** 商品介绍 */
	private String info;

	/** 审核状态 */
	private String auditstate;

	/** 状态 0删除 1上架 2下架 */
	private String state;

	/** 分类id */
	private String cateid;

	/** 区域名称 */
	private String areaName;

	/** 城市名称 */
	private String cityName;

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

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	/**
	 * salenum and goodsnum are boxed Integers and price is a boxed Float, so each reads null when
	 * unset. A Float price of 12345.67 is actually stored as 12345.669921875.
	 */
	public Integer getSalenum() {
		return salenum;
	}

	public void setSalenum(Integer salenum) {
		this.salenum = salenum;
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

	/**
	 * setImgList keeps the given list reference, and img is set on its own, so the cover need not
	 * be one of imgList's entries.
	 */
	public List<SysImg> getImgList() {
		return imgList;
	}

	public void setImgList(List<SysImg> imgList) {
		this.imgList = imgList;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public String getAuditstate() {
		return auditstate;
	}

	public void setAuditstate(String auditstate) {
		this.auditstate = auditstate;
	}

	/**
	 * state and auditstate are Strings; compare state with "0", "1" or "2" as text, and note that
	 * setting state does not change auditstate.
	 */
	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getCateid() {
		return cateid;
	}

	public void setCateid(String cateid) {
		this.cateid = cateid;
	}

	/**
	 * areaName and cityName are display text only; this row carries no area or city id.
	 */
	public String getAreaName() {
		return areaName;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}
}

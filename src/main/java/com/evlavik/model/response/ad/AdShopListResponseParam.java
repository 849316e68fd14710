/*
 * Describes one shop advert: shop id, image and name, an advert note, and a nested list of
 * AdProductListResponseParam entries for the products shown with it, so a reply carries shops with
 * their products in one tree.
 */
package com.evlavik.model.response.ad;

import java.io.Serializable;
import java.util.List;

/**
 * 商铺广告列表 响应参数
 */
public class AdShopListResponseParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 店铺id */
	private String shopId;

	/** 店铺图片 */
	private String shopImg;

	/** 店铺名称 */
	private String shopName;

	/** 广告说明 */
	private String info;

	/** 店铺商品列表 */
	private List<AdProductListResponseParam> productList;

	public String getShopId() {
		return shopId;
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

	public String getShopImg() {
		return shopImg;
	}

	public void setShopImg(String shopImg) {
		this.shopImg = shopImg;
	}

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	/**
	 * Returns the stored list itself, not a copy; it is null until set, so check before iterating.
	 */
	public List<AdProductListResponseParam> getProductList() {
		return productList;
	}

	public void setProductList(List<AdProductListResponseParam> productList) {
		this.productList = productList;
	}
}

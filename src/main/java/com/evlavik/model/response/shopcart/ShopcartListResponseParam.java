/*
 * Groups cart items under one shop: the shop id and name, three money amounts (delivery fee,
 * free-delivery threshold and minimum order) and the list of GoodsDetailsResponeParam items. The
 * class only stores these values and computes nothing from them.
 */
package com.evlavik.model.response.shopcart;

import com.evlavik.model.response.goodsOrders.GoodsDetailsResponeParam;

import java.io.Serializable;
import java.util.List;

/**
 * 购物车列表返回参数（按店铺）
 */
public class ShopcartListResponseParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 店铺id */
	private String shopId;

	/** 店铺名称 */
	private String shopName;

	/** 配送费 */
	private Float postMoney;

	/** 免运费金额 */
	private Float freeMoney;

	/** 起送金额 */
	private Float startMoney;

	/** 商品列表 */
	private List<GoodsDetailsResponeParam> itemList;

	public String getShopId() {
		return shopId;
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	/**
	 * The money fields are boxed Float, so each can be null and float precision applies; for
	 * instance, 0.1f is not stored exactly.
	 */
	public Float getPostMoney() {
		return postMoney;
	}

	public void setPostMoney(Float postMoney) {
		this.postMoney = postMoney;
	}

	public Float getFreeMoney() {
		return freeMoney;
	}

	public void setFreeMoney(Float freeMoney) {
		this.freeMoney = freeMoney;
	}

	public Float getStartMoney() {
		return startMoney;
	}

	public void setStartMoney(Float startMoney) {
		this.startMoney = startMoney;
	}

	/**
	 * itemList holds GoodsDetailsResponeParam objects from the goodsOrders package.
	 */
	public List<GoodsDetailsResponeParam> getItemList() {
		return itemList;
	}

	public void setItemList(List<GoodsDetailsResponeParam> itemList) {
		this.itemList = itemList;
	}
}

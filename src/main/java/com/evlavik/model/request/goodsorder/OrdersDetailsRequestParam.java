/*
 * Groups one shop's part of a checkout: the shop, a coupon identifier, a note and the list of item
 * lines being ordered.
 */
package com.evlavik.model.request.goodsorder;

import java.io.Serializable;
import java.util.List;

/**
 * 下单店铺订单参数
 */
public class OrdersDetailsRequestParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 店铺ID */
	private String shopid;

	/** 优惠券ID */
	private String couponid;

	/** 备注 */
	private String info;

	/** 商品明细 */
	private List<GoodsDetailsRequestParam> proList;

	public String getShopid() {
		return shopid;
	}

	public void setShopid(String shopid) {
		this.shopid = shopid;
	}

	public String getCouponid() {
		return couponid;
	}

	public void setCouponid(String couponid) {
		this.couponid = couponid;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	/**
	 * Returns the list reference that was set, so changes through it alter this request; it is
	 * null if never set.
	 */
	public List<GoodsDetailsRequestParam> getProList() {
		return proList;
	}

	public void setProList(List<GoodsDetailsRequestParam> proList) {
		this.proList = proList;
	}
}

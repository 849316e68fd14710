/*
 * Carries one shop's avatar entry for a strip of packet-giving shops: the shop id, image, name and
 * packet count.
 */
package com.evlavik.model.response.redPacket;

import java.io.Serializable;

/**
 * 发红包店铺头像列表返回参数
 */
public class RedHeadListResponseParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 店铺id */
	private String shopId;

	/** 店铺图片 */
	private String shopImg;

	/** 店铺名称 */
	private String shopName;

	/** 红包个数 */
	private Integer num;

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

	/**
	 * Boxed, so it can be null when unset; unboxing it then throws NullPointerException.
	 */
	public Integer getNum() {
		return num;
	}

	public void setNum(Integer num) {
		this.num = num;
	}
}

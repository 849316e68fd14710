/*
 * Represents one shop in the ranking of packets sent: its name, image URL and amount paid out, as
 * a serializable bean.
 */
package com.evlavik.model.response.qcPacket;

import java.io.Serializable;

/**
 * 店铺发红包排行列表返回参数
 */
public class ShopRedSendedListResponseParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 店铺名称 */
	private String shopName;

	/** 店铺图片 */
	private String imgurl;

	/** 已发红包金额 */
	private Float money;

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	/**
	 * Null when unset. The ranking order is not decided by this class.
	 */
	public Float getMoney() {
		return money;
	}

	public void setMoney(Float money) {
		this.money = money;
	}
}

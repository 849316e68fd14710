/*
 * Carries a red-packet ID together with the shop, order and city code it is claimed against, all
 * as unchecked strings.
 */
package com.evlavik.model.request.redPacket;

import java.io.Serializable;

/**
 * 领取红包请求参数
 */
public class ReceiveRedPacketRequestParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 红包ID */
	private String redId;

	/** 店铺ID */
	private String shopId;

	/** 订单ID */
	private String orderId;

	/** 城市编号 */
	private String cityCode;

	public String getRedId() {
		return redId;
	}

	public void setRedId(String redId) {
		this.redId = redId;
	}

	public String getShopId() {
		return shopId;
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getCityCode() {
		return cityCode;
	}

	/**
	 * Each of the four IDs is set independently, and nothing here checks that the order belongs to
	 * the shop.
	 */
	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}
}

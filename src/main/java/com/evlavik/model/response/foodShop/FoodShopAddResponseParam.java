/*
 * Holds four plain fields about an order and a shop, with no validation. Every field is a
 * reference type and starts null.
 */
package com.evlavik.model.response.foodShop;

import java.io.Serializable;

public class FoodShopAddResponseParam implements Serializable {

	private static final long serialVersionUID = 7807559261334723521L;
	 
	private String orderId;
	/**
	 * isPayDone is a String, not a boolean, so it can hold any text. prcie is a Float, and
	 * unboxing it while unset throws NullPointerException.
	 */
	private String isPayDone;
	private Float prcie ;
	private String shopId ;

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getIsPayDone() {
		return isPayDone;
	}

	public void setIsPayDone(String isPayDone) {
		this.isPayDone = isPayDone;
	}

	public Float getPrcie() {
		return prcie;
	}

	public void setPrcie(Float prcie) {
		this.prcie = prcie;
	}

	public String getShopId() {
		return shopId;
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}
}

/*
 * Holds one shop list row (image URL, name, address and distance) as a plain serializable bean
 * with no logic of its own.
 */
package com.evlavik.model.response.shop;

import java.io.Serializable;

/**
 * 店铺列表返回参数：NearbyShopAdapter 按这些JSON字段名读取（imgurl、name、addr、distance）
 */
public class ShopListResponseParam implements Serializable {

	private static final long serialVersionUID = 1L;

	private String imgurl;
	private String name;
	private String addr;
	private Double distance;

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAddr() {
		return addr;
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}

	/**
	 * distance is a boxed Double, so an unset value is null rather than 0.0, and this class
	 * applies no unit or rounding.
	 */
	public Double getDistance() {
		return distance;
	}

	public void setDistance(Double distance) {
		this.distance = distance;
	}
}

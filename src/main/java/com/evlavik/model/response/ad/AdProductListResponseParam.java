/*
 * One product shown under a shop advert, holding its id, name, image and price.
 */
package com.evlavik.model.response.ad;

import java.io.Serializable;

/**
 * 商铺广告商品 响应参数
 */
public class AdProductListResponseParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 商品id */
	private String productId;

	/** 价格 */
	private double price;

	/** 商品图片 */
	private String productImg;

	/** 商品名称 */
	private String productName;

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	/**
	 * Price is a primitive double: it reads 0.0 when unset, and decimal amounts such as 0.1 are
	 * held as the nearest binary value, not exactly.
	 */
	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public String getProductImg() {
		return productImg;
	}

	public void setProductImg(String productImg) {
		this.productImg = productImg;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}
}

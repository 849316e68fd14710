/*
 * Describes one add-to-cart action: shop, product and SKU ids plus a quantity. num is a boxed
 * Integer that may be null, and nothing here rejects zero or negative counts. Reading it into an
 * int without a null check throws NullPointerException.
 */
package com.evlavik.model.request.shopcart;

import java.io.Serializable;

/**
 * 加入购物车请求参数
 */
public class ShopcartAddRequestParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 店铺ID */
	private String shopId;

	/** 商品ID */
	private String productId;

	/** 规格ID */
	private String skuId;

	/** 数量 */
	private Integer num;

	public String getShopId() {
		return shopId;
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getSkuId() {
		return skuId;
	}

	public void setSkuId(String skuId) {
		this.skuId = skuId;
	}

	public Integer getNum() {
		return num;
	}

	public void setNum(Integer num) {
		this.num = num;
	}
}

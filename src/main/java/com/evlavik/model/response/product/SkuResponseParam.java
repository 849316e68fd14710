/*
 * Describes one product variant: id, description text, price and stock.
 */
package com.evlavik.model.response.product;

import java.io.Serializable;

/**
 * 商品规格返回参数
 */
public class SkuResponseParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 规格id */
	private String skuid;

	/** 规格描述 */
	private String skuInfo;

	/** 规格价格 */
	private Float price;

	/** 库存 */
	private Integer stock;

	public String getSkuid() {
		return skuid;
	}

	public void setSkuid(String skuid) {
		this.skuid = skuid;
	}

	public String getSkuInfo() {
		return skuInfo;
	}

	public void setSkuInfo(String skuInfo) {
		this.skuInfo = skuInfo;
	}

	/**
	 * price is a boxed Float and stock is a boxed Integer, so either reads null when unset. A null
	 * stock is distinct from a stock of 0.
	 */
	public Float getPrice() {
		return price;
	}

	public void setPrice(Float price) {
		this.price = price;
	}

	public Integer getStock() {
		return stock;
	}

	public void setStock(Integer stock) {
		this.stock = stock;
	}
}

/*
 * Holds a single product ID used to request that product's details, stored unchecked.
 */
package com.evlavik.model.request.product;

import java.io.Serializable;

/**
 * 商品详情请求参数
 */
public class ProductInfoRequestParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 商品ID */
	private String goodsid;

	public String getGoodsid() {
		return goodsid;
	}

	public void setGoodsid(String goodsid) {
		this.goodsid = goodsid;
	}
}

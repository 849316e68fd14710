/*
 * Pairs a product ID with a target state string, stored without checking which states are allowed.
 */
package com.evlavik.model.request.product;

import java.io.Serializable;

/**
 * 商品上下架/删除请求参数
 */
public class ProductDelRequestParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 商品ID */
	private String goodsid;

	/** 状态 */
	private String state;

	public String getGoodsid() {
		return goodsid;
	}

	public void setGoodsid(String goodsid) {
		this.goodsid = goodsid;
	}

	public String getState() {
		return state;
	}

	/**
	 * Any string is accepted as the state.
	 */
	public void setState(String state) {
		this.state = state;
	}
}

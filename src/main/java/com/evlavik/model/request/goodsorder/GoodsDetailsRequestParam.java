/*
 * Describes one line of an order: a product and a spec identifier, a quantity and a cart
 * identifier, each stored unchanged.
 */
package com.evlavik.model.request.goodsorder;

import java.io.Serializable;

/**
 * 下单商品明细参数
 */
public class GoodsDetailsRequestParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 商品ID */
	private String proid;

	/** 规格ID */
	private String skuid;

	/** 数量 */
	private Integer num;

	/** 购物车ID */
	private String shopcartid;

	public String getProid() {
		return proid;
	}

	public void setProid(String proid) {
		this.proid = proid;
	}

	public String getSkuid() {
		return skuid;
	}

	public void setSkuid(String skuid) {
		this.skuid = skuid;
	}

	/**
	 * Boxed Integer, so a missing quantity is null. Zero and negative values are not rejected
	 * here.
	 */
	public Integer getNum() {
		return num;
	}

	public void setNum(Integer num) {
		this.num = num;
	}

	public String getShopcartid() {
		return shopcartid;
	}

	public void setShopcartid(String shopcartid) {
		this.shopcartid = shopcartid;
	}
}

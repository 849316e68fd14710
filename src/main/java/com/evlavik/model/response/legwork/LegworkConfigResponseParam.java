/*
 * Holds one pricing tier: an id, a starting threshold and a price, in a plain serializable bean.
 */
package com.evlavik.model.response.legwork;

import java.io.Serializable;

/**
 * 跑腿配置 响应参数
 */
public class LegworkConfigResponseParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 配置id */
	private String legworkdConfigId;

	/** 起始数值(重量/距离) */
	private Double num;

	/** 价格 */
	private Double price;

	public String getLegworkdConfigId() {
		return legworkdConfigId;
	}

	public void setLegworkdConfigId(String legworkdConfigId) {
		this.legworkdConfigId = legworkdConfigId;
	}

	public Double getNum() {
		return num;
	}

	/**
	 * num and price are boxed Doubles, so each reads null until set; nothing here checks one
	 * against the other or their order.
	 */
	public void setNum(Double num) {
		this.num = num;
	}

	public Double getPrice() {
		return price;
	}

	public void setPrice(Double price) {
		this.price = price;
	}
}

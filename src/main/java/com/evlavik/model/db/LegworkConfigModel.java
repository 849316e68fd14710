/*
 * Holds one errand-delivery price rule: a type code, a starting number, a price and a deletion
 * flag, each behind a plain getter and setter.
 */
package com.evlavik.model.db;

import java.io.Serializable;

/**
 * 跑腿价格配置表实体类
 */
public class LegworkConfigModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;	// 主键
	private String type;	// 类型 0重量 1距离
	/**
	 * Boxed Double, so it can be null; any comparison against a weight or distance must check for
	 * null before unboxing.
	 */
	private Double num;	// 起始数值(重量/距离)
	private Double price;	// 价格
	private String isdeleted;	// 是否删除

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public Double getNum() {
		return num;
	}

	public void setNum(Double num) {
		this.num = num;
	}

	public Double getPrice() {
		return price;
	}

	public void setPrice(Double price) {
		this.price = price;
	}

	public String getIsdeleted() {
		return isdeleted;
	}

	public void setIsdeleted(String isdeleted) {
		this.isdeleted = isdeleted;
	}
}

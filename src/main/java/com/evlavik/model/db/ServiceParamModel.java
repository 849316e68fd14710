/*
 * Defines a service-listing package as a serializable bean with plain accessors: its price, the
 * number of days it buys, a type code and a soft-delete flag.
 */
package com.evlavik.model.db;

import java.io.Serializable;

/**
 * 服务黄页套餐参数表实体类
 */
public class ServiceParamModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;	// 主键
	private String name;	// 套餐名称
	/**
	 * price is a Float and daynum an Integer. Both are boxed, so an unset package reads as null.
	 */
	private Float price;	// 价格
	private Integer daynum;	// 服务天数
	private String type;	// 类型
	private String isdeleted;	// 是否删除 0否 1是

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Float getPrice() {
		return price;
	}

	public void setPrice(Float price) {
		this.price = price;
	}

	public Integer getDaynum() {
		return daynum;
	}

	public void setDaynum(Integer daynum) {
		this.daynum = daynum;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getIsdeleted() {
		return isdeleted;
	}

	public void setIsdeleted(String isdeleted) {
		this.isdeleted = isdeleted;
	}
}

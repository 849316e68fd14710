/*
 * Holds one service plan option: its id, name, price and length in days, as a serializable bean.
 */
package com.evlavik.model.response.servicePage;

import java.io.Serializable;

/**
 * 服务套餐列表返回参数
 */
public class ServiceParamListResponseParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 套餐id */
	private String recordId;

	/** 套餐名称 */
	private String name;

	/** 价格 */
	private Float price;

	/** 天数 */
	private Integer daynum;

	public String getRecordId() {
		return recordId;
	}

	public void setRecordId(String recordId) {
		this.recordId = recordId;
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

	/**
	 * Nothing ties daynum to price. A null here throws NullPointerException when unboxed for date
	 * arithmetic.
	 */
	public Integer getDaynum() {
		return daynum;
	}

	public void setDaynum(Integer daynum) {
		this.daynum = daynum;
	}
}

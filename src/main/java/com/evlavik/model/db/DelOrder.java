/*
 * A serializable pair of an order number and a Double amount, each reached through a plain getter
 * and setter; the amount stays null until set.
 */
package com.evlavik.model.db;

import java.io.Serializable;

/**
 * 红包抵扣订单（订单号及金额）
 */
public class DelOrder implements Serializable {

	private static final long serialVersionUID = 1L;

	private String order_no;	// 订单号
	private Double price;	// 金额

	public String getOrder_no() {
		return order_no;
	}

	public void setOrder_no(String order_no) {
		this.order_no = order_no;
	}

	public Double getPrice() {
		return price;
	}

	public void setPrice(Double price) {
		this.price = price;
	}
}

/*
 * Serializable income row for one order, holding a payment note, the order time and the amount.
 */
package com.evlavik.model.response.income;

import java.io.Serializable;

/**
 * 商家收入列表 响应参数
 */
public class ShopIncomeListResponseParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 订单id */
	private String orderId;

	/** 支付方式说明 */
	private String info;

	/** 下单时间 */
	private String createdate;

	/** 收入金额 */
	private double money;

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public String getCreatedate() {
		return createdate;
	}

	public void setCreatedate(String createdate) {
		this.createdate = createdate;
	}

	/**
	 * money is a primitive double, so it reads 0.0 when unset, while boxed amounts in the other
	 * rows read null.
	 */
	public double getMoney() {
		return money;
	}

	public void setMoney(double money) {
		this.money = money;
	}
}

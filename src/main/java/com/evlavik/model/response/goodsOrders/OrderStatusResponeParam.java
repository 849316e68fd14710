/*
 * Serializable entry describing one order status step: a flag, its display name, when it happened
 * and a note, all held as Strings.
 */
package com.evlavik.model.response.goodsOrders;

import java.io.Serializable;

/**
 * 订单状态 响应参数
 */
public class OrderStatusResponeParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 状态标识 */
	private String flag;

	/** 状态名称 */
	private String statusName;

	/** 发生时间 */
	private String happenDate;

	/** 说明 */
	private String info;

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getStatusName() {
		return statusName;
	}

	public void setStatusName(String statusName) {
		this.statusName = statusName;
	}

	/**
	 * happenDate is a preformatted String, so sorting steps by it depends on the format the caller
	 * chose.
	 */
	public String getHappenDate() {
		return happenDate;
	}

	public void setHappenDate(String happenDate) {
		this.happenDate = happenDate;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}
}

/*
 * Carries an order ID, a courier ID and a target status string for changing a delivery order's
 * state. All three are plain strings set independently.
 */
package com.evlavik.model.request.legworkOrder;

import java.io.Serializable;

/**
 * 跑腿订单状态修改请求参数
 */
public class LegworkOrderEditRequestParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 订单ID */
	private String orderId;

	/** 配送员ID */
	private String legworkid;

	/** 订单状态 */
	private String status;

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getLegworkid() {
		return legworkid;
	}

	public void setLegworkid(String legworkid) {
		this.legworkid = legworkid;
	}

	public String getStatus() {
		return status;
	}

	/**
	 * Nothing here ties the new status to the order's current state.
	 */
	public void setStatus(String status) {
		this.status = status;
	}
}

/*
 * Holds the inputs for placing a purchase order as plain strings plus a list of
 * OrdersDetailsRequestParam line items. Every value is kept exactly as set, so parsing payment
 * types or flags and checking required fields falls to the code that reads this object.
 */
package com.evlavik.model.request.goodsorder;

import java.io.Serializable;
import java.util.List;

public class GoodsOrderAddRequestParam implements Serializable {

	private static final long serialVersionUID = -3184811397243560502L;
	private String addressid;
	private String paytype;
	private List<OrdersDetailsRequestParam> orderList;
	private String useRedPacket;
	private String payPwd;
	private String orderType;

	public String getAddressid() {
		return addressid;
	}

	public void setAddressid(String addressid) {
		this.addressid = addressid;
	}

	public String getPaytype() {
		return paytype;
	}

	public void setPaytype(String paytype) {
		this.paytype = paytype;
	}

	/**
	 * Returns the same list object that was set, not a copy, so a caller that adds or removes
	 * items changes this request; null if never set.
	 */
	public List<OrdersDetailsRequestParam> getOrderList() {
		return orderList;
	}

	public void setOrderList(List<OrdersDetailsRequestParam> orderList) {
		this.orderList = orderList;
	}

	public String getUseRedPacket() {
		return useRedPacket;
	}

	public void setUseRedPacket(String useRedPacket) {
		this.useRedPacket = useRedPacket;
	}

	public String getPayPwd() {
		return payPwd;
	}

	public void setPayPwd(String payPwd) {
		this.payPwd = payPwd;
	}

	public String getOrderType() {
		return orderType;
	}

	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}
}

/*
 * Holds order placement inputs as strings plus a list of OrdersDetailsRequestParam line items,
 * reusing the same line-item type as the supermarket order payload. Values are stored as given and
 * none are validated here.
 */
package com.evlavik.model.request.goodsorder;

import java.io.Serializable;
import java.util.List;

public class NiuTuanGoodsOrderAddRequestParam implements Serializable{

	private String addressid;
	private String type;
	private String paytype;
	private List<OrdersDetailsRequestParam> orderList;
	private String useRedPacket;

	public String getPaytype() {
		return paytype;
	}

	public void setPaytype(String paytype) {
		this.paytype = paytype;
	}

	public String getAddressid() {
		return addressid;
	}

	public void setAddressid(String addressid) {
		this.addressid = addressid;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}


	public String getUseRedPacket() {
		return useRedPacket;
	}

	public void setUseRedPacket(String useRedPacket) {
		this.useRedPacket = useRedPacket;
	}

	/**
	 * Returns the stored list itself, so changes made by the caller show up in this request; null
	 * when never set.
	 */
	public List<OrdersDetailsRequestParam> getOrderList() {
		return orderList;
	}

	public void setOrderList(List<OrdersDetailsRequestParam> orderList) {
		this.orderList = orderList;
	}
}

/*
 * Paged reply listing orders waiting for shipment: a total count, the time of the first query and
 * one page of rows. It has the same shape as the general order list, but with its own row type.
 */
package com.evlavik.model.response.goodsOrders;

import com.evlavik.model.response.base.ResponseBaseObject;

import java.io.Serializable;
import java.util.List;

/**
 * 待发货订单列表返回格式
 *
 */
public class WaitDeliverOrderListResponseObject extends ResponseBaseObject implements Serializable {

	private static final long serialVersionUID = -447673585014471079L;

	/**
	 * Primitive int, 0 until set. It is kept separately from orderList and is not derived from
	 * that list's size.
	 */
	private int totalCount;

	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	/*
	 * 第一次查询的时间
	 */
	private String firstQueryTime;

	/**
	 * Overrides the base accessor and keeps the value in this class's own field.
	 */
	@Override
	public String getFirstQueryTime() {
		return firstQueryTime;
	}

	@Override
	public void setFirstQueryTime(String firstQueryTime) {
		this.firstQueryTime = firstQueryTime;
	}
	
	private List<WaitDeliverOrderListResponseParam> orderList;

	public List<WaitDeliverOrderListResponseParam> getOrderList() {
		return orderList;
	}

	public void setOrderList(List<WaitDeliverOrderListResponseParam> orderList) {
		this.orderList = orderList;
	}
}

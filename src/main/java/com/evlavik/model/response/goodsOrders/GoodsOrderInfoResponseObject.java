/*
 * Wraps one order-detail record in the shared base response.
 */
package com.evlavik.model.response.goodsOrders;

import com.evlavik.model.response.base.ResponseBaseObject;

import java.io.Serializable;

/**
 * 商品订单详情返回格式
 *
 */
public class GoodsOrderInfoResponseObject extends ResponseBaseObject implements Serializable {

	private static final long serialVersionUID = 4931287061186398185L;

	/**
	 * Null until setRecord assigns it; the object passed in is kept as is, not copied.
	 */
	private GoodsOrderInfoResponseParam record;

	public GoodsOrderInfoResponseParam getRecord() {
		return record;
	}

	public void setRecord(GoodsOrderInfoResponseParam record) {
		this.record = record;
	}
	  
	  
	  
}

/*
 * Wraps one order-publishing result record in the shared base response. The record is null until
 * setRecord assigns it.
 */
package com.evlavik.model.response.goodsOrders;

import com.evlavik.model.response.base.ResponseBaseObject;

/**
 * 商品订单发布返回格式
 *
 */
public class NiuTuanGoodsOrderAddResponseObject extends ResponseBaseObject {

	private NiuTuanGoodsOrderAddResponseParam record ;

	public NiuTuanGoodsOrderAddResponseParam getRecord() {
		return record;
	}

	public void setRecord(NiuTuanGoodsOrderAddResponseParam record) {
		this.record = record;
	}
}

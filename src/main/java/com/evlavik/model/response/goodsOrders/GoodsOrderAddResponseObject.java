/*
 * Carries the reply to placing a goods order: the base response fields plus a payment parameter
 * object and the created order's summary record. Each is set on its own and returned as is by its
 * getter.
 */
package com.evlavik.model.response.goodsOrders;

import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.userinfo.AlipayResponseParam;

import java.io.Serializable;

/**
 * 功能：商品订单下单返回格式
 *
 */
public class GoodsOrderAddResponseObject extends ResponseBaseObject implements Serializable {


	private static final long serialVersionUID = 4931287061186398185L;

	private AlipayResponseParam param;
	private GoodsOrderAddResponseParam record;
	public AlipayResponseParam getParam() {
		return param;
	}

	public void setParam(AlipayResponseParam param) {
		this.param = param;
	}

	public GoodsOrderAddResponseParam getRecord() {
		return record;
	}

	public void setRecord(GoodsOrderAddResponseParam record) {
		this.record = record;
	}

	  
}

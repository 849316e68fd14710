/*
 * Reply to a UnionPay order request. It wraps, under data, the object carrying the tn string on
 * top of the base response fields.
 */
package com.evlavik.model.response.goodsOrders;

import com.evlavik.model.response.base.ResponseBaseObject;

import java.io.Serializable;

/**
 * 银联请求下单返回数据
 *
 */
public class UnionOrderAddResponseObject extends ResponseBaseObject implements Serializable {

	private static final long serialVersionUID = -7163762435902028025L;
	/**
	 * Null until setData is called.
	 */
	private UnionOrderAddResponseParam data;
	
	public UnionOrderAddResponseParam getData() {
		return data;
	}
	public void setData(UnionOrderAddResponseParam data) {
		this.data = data;
	}
	
}

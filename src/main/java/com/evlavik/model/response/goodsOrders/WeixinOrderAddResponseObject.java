/*
 * Reply to an order request for WeChat payment. It holds the result object under data on top of
 * the base response fields.
 */
package com.evlavik.model.response.goodsOrders;

import com.evlavik.model.response.base.ResponseBaseObject;

import java.io.Serializable;

/**
 * 商品订单请求下单返回格式
 *
 */
public class WeixinOrderAddResponseObject extends ResponseBaseObject implements Serializable {

	private static final long serialVersionUID = -7163762435902028025L;
	/**
	 * Null until setData assigns it; the object passed in is kept as is.
	 */
	private WeixinOrderResponseParam data;
	
	public WeixinOrderResponseParam getData() {
		return data;
	}
	public void setData(WeixinOrderResponseParam data) {
		this.data = data;
	}
	
}

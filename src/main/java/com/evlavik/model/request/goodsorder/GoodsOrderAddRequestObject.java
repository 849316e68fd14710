/*
 * Request wrapper for the supermarket purchase order endpoint; it extends the shared request base
 * and carries one GoodsOrderAddRequestParam payload, stored and returned without any checks.
 */
package com.evlavik.model.request.goodsorder;

import com.evlavik.model.request.base.RequestBaseObject;

/**
 * 超市购物下单接口参数模型
 *
 */
public class GoodsOrderAddRequestObject extends RequestBaseObject {

	private static final long serialVersionUID = 823653020840052148L;


	/**
	 * 接口请求参数字段
	 */
	private GoodsOrderAddRequestParam param;


	
	public GoodsOrderAddRequestParam getParam() {
		return param;
	}

	public void setParam(GoodsOrderAddRequestParam param) {
		this.param = param;
	}

}

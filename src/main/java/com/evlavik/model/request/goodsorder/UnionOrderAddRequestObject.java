/*
 * Request wrapper for placing a package order, adding one UnionOrderAddRequestParam payload to the
 * shared request base fields.
 */
package com.evlavik.model.request.goodsorder;

import com.evlavik.model.request.base.RequestBaseObject;

/**
 * 套餐订单下单接口参数模型
 *
 */
public class UnionOrderAddRequestObject extends RequestBaseObject {

	private static final long serialVersionUID = 823653020840052148L;


	/**
	 * 接口请求参数字段
	 */
	private UnionOrderAddRequestParam param;


	
	public UnionOrderAddRequestParam getParam() {
		return param;
	}

	public void setParam(UnionOrderAddRequestParam param) {
		this.param = param;
	}
	
}

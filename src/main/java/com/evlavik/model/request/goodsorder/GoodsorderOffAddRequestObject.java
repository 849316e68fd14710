/*
 * Request wrapper for submitting an offline order, adding one GoodsorderOffAddRequestParam payload
 * to the shared request base fields.
 */
package com.evlavik.model.request.goodsorder;

import com.evlavik.model.request.base.RequestBaseObject;

/**
 * 我的线下订单提交接口参数模型
 */
public class GoodsorderOffAddRequestObject extends RequestBaseObject {

	private static final long serialVersionUID = 2155081737339856440L;


	/**
	 * 接口请求参数字段
	 */
	private GoodsorderOffAddRequestParam param;


	
	public GoodsorderOffAddRequestParam getParam() {
		return param;
	}

	public void setParam(GoodsorderOffAddRequestParam param) {
		this.param = param;
	}
	
}

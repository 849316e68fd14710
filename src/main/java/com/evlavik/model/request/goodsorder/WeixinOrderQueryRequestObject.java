/*
 * Request wrapper for querying a WeChat order, adding one WeixinOrderQueryRequestParam payload to
 * the shared request base fields.
 */
package com.evlavik.model.request.goodsorder;

import com.evlavik.model.request.base.RequestBaseObject;

/**
 * 微信订单查询参数模型
 *
 */
public class WeixinOrderQueryRequestObject extends RequestBaseObject {

	private static final long serialVersionUID = 823653020840052148L;


	/**
	 * 接口请求参数字段
	 */
	private WeixinOrderQueryRequestParam param;


	
	public WeixinOrderQueryRequestParam getParam() {
		return param;
	}

	public void setParam(WeixinOrderQueryRequestParam param) {
		this.param = param;
	}
	
	

}

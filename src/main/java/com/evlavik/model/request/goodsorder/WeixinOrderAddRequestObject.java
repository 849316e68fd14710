/*
 * Request wrapper for the WeChat unified order call, adding one WeixinOrderAddRequestParam payload
 * to the shared request base fields.
 */
package com.evlavik.model.request.goodsorder;

import com.evlavik.model.request.base.RequestBaseObject;

/**
 * 微信统一下单参数模型
 *
 */
public class WeixinOrderAddRequestObject extends RequestBaseObject {

	private static final long serialVersionUID = 823653020840052148L;


	/**
	 * 接口请求参数字段
	 */
	private WeixinOrderAddRequestParam param;


	
	public WeixinOrderAddRequestParam getParam() {
		return param;
	}

	public void setParam(WeixinOrderAddRequestParam param) {
		this.param = param;
	}
	
	

}

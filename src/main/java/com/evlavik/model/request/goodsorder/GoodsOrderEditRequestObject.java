/*
 * Request wrapper for the goods order edit endpoint, adding one GoodsOrderEditRequestParam payload
 * to the shared request base fields.
 */
package com.evlavik.model.request.goodsorder;

import com.evlavik.model.request.base.RequestBaseObject;

/**
 * 物品订单修改接口参数模型
 *
 */
public class GoodsOrderEditRequestObject extends RequestBaseObject {

	private static final long serialVersionUID = -4709583414243078349L;
	

	/**
	 * 接口请求参数字段
	 */
	private GoodsOrderEditRequestParam param;


	
	public GoodsOrderEditRequestParam getParam() {
		return param;
	}

	public void setParam(GoodsOrderEditRequestParam param) {
		this.param = param;
	}
	
	
}

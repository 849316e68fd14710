/*
 * Request wrapper for the goods order detail endpoint, pairing the shared request base with one
 * GoodsOrderInfoRequestParam payload.
 */
package com.evlavik.model.request.goodsorder;

import com.evlavik.model.request.base.RequestBaseObject;

/**
 * 我的物品订单详情接口参数模型
 */
public class GoodsOrderInfoRequestObject extends RequestBaseObject {

	private static final long serialVersionUID = -8027879814199659188L;


	/**
	 * 接口请求参数字段
	 */
	private GoodsOrderInfoRequestParam param;

	public GoodsOrderInfoRequestParam getParam() {
		return param;
	}

	public void setParam(GoodsOrderInfoRequestParam param) {
		this.param = param;
	}
}

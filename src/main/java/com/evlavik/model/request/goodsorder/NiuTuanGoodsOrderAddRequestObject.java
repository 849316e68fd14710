/*
 * Request wrapper pairing the shared request base with one NiuTuanGoodsOrderAddRequestParam
 * payload for placing that order kind.
 */
package com.evlavik.model.request.goodsorder;

import com.evlavik.model.request.base.RequestBaseObject;

public class NiuTuanGoodsOrderAddRequestObject extends RequestBaseObject{

	private NiuTuanGoodsOrderAddRequestParam param;

	public NiuTuanGoodsOrderAddRequestParam getParam() {
		return param;
	}

	public void setParam(NiuTuanGoodsOrderAddRequestParam param) {
		this.param = param;
	}
}

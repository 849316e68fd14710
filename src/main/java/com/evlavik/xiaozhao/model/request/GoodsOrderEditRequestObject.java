/*
 * Wraps a GoodsOrderEditRequestParam as the param of a RequestBaseObject, the envelope used to act
 * on an existing order.
 */
package com.evlavik.xiaozhao.model.request;

import com.evlavik.model.request.base.RequestBaseObject;

public class GoodsOrderEditRequestObject extends RequestBaseObject {


    private static final long serialVersionUID = -4709583414243078349L;
    private GoodsOrderEditRequestParam param;

	public GoodsOrderEditRequestParam getParam() {
		return param;
	}

	public void setParam(GoodsOrderEditRequestParam param) {
		this.param = param;
	}
	
	
}

/*
 * Wraps a GoodsOrderAddRequestParam2 as the param of the shared RequestBaseObject envelope; param
 * is null until setParam is called.
 */
package com.evlavik.xiaozhao.model;

import com.evlavik.model.request.base.RequestBaseObject;

public class GoodsOrderAddRequestObject2 extends RequestBaseObject {

    private static final long serialVersionUID = 823653020840052148L;
    private GoodsOrderAddRequestParam2 param;

	public GoodsOrderAddRequestParam2 getParam() {
		return param;
	}

	public void setParam(GoodsOrderAddRequestParam2 param) {
		this.param = param;
	}
	
	
}

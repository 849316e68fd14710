package com.evlavik.model.request.shopGoodsType;

import com.evlavik.model.request.base.RequestBaseObject;

/**
 * Wraps one ShopGoodsTypeRequestParam on top of the RequestBaseObject fields; getParam returns
 * null until setParam is called.
 */
public class ShopGoodsTypeRequestObject extends RequestBaseObject {

	private static final long serialVersionUID = 1100743167293569151L;
	private ShopGoodsTypeRequestParam param;
	
	public ShopGoodsTypeRequestParam getParam() {
		return param;
	}
	public void setParam(ShopGoodsTypeRequestParam param) {
		this.param = param;
	}

}

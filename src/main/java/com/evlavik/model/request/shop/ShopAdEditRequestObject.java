/*
 * Wraps the ShopAdEditRequestParam for an ad edit on top of the RequestBaseObject fields; param is
 * null until set.
 */
package com.evlavik.model.request.shop;

import com.evlavik.model.request.base.RequestBaseObject;

public class ShopAdEditRequestObject extends RequestBaseObject {

	private static final long serialVersionUID = 1520069655665521291L;
	private ShopAdEditRequestParam param;
	
	public ShopAdEditRequestParam getParam() {
		return param;
	}
	public void setParam(ShopAdEditRequestParam param) {
		this.param = param;
	}
	
}

/*
 * Wraps the ShopEditRequestParam for editing a shop on top of the RequestBaseObject fields; param
 * is null until set.
 */
package com.evlavik.model.request.shop;

import com.evlavik.model.request.base.RequestBaseObject;

public class ShopEditRequestObject extends RequestBaseObject {

	private static final long serialVersionUID = -2999452158403234003L;
	private ShopEditRequestParam param;
	public ShopEditRequestParam getParam() {
		return param;
	}
	public void setParam(ShopEditRequestParam param) {
		this.param = param;
	}

}

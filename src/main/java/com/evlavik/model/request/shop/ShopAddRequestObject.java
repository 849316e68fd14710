/*
 * Wraps the ShopAddRequestParam for adding a shop on top of the RequestBaseObject fields; param is
 * null until set.
 */
package com.evlavik.model.request.shop;

import com.evlavik.model.request.base.RequestBaseObject;

public class ShopAddRequestObject extends RequestBaseObject {

	private static final long serialVersionUID = -2999452158403234003L;
	private ShopAddRequestParam param;
	public ShopAddRequestParam getParam() {
		return param;
	}
	public void setParam(ShopAddRequestParam param) {
		this.param = param;
	}

}

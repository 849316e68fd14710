/*
 * Wraps the ShopInfoRequestParam for a single-shop request on top of the RequestBaseObject fields;
 * getParam returns null until setParam is called.
 */
package com.evlavik.model.request.shop;

import com.evlavik.model.request.base.RequestBaseObject;

import java.io.Serializable;

/**
 * Java serialization checks serialVersionUID when reading a stream.
 */
public class ShopInfoRequestObject extends RequestBaseObject implements Serializable {

	private static final long serialVersionUID = -2999452158403234003L;
	private ShopInfoRequestParam param;
	public ShopInfoRequestParam getParam() {
		return param;
	}
	public void setParam(ShopInfoRequestParam param) {
		this.param = param;
	}

}

/*
 * Wraps one ShopInfoResponseParam under the name param, not data, in a ResponseBaseObject reply;
 * it is null until setParam runs.
 */
package com.evlavik.model.response.shop;

import com.evlavik.model.response.base.ResponseBaseObject;

import java.io.Serializable;

/**
 *  返回详情数据
 */
public class ShopInfoResponseObject extends ResponseBaseObject implements Serializable{

	private static final long serialVersionUID = 4931287061186398185L;
	private ShopInfoResponseParam param;

	public ShopInfoResponseParam getParam() {
		return param;
	}

	public void setParam(ShopInfoResponseParam param) {
		this.param = param;
	}
}

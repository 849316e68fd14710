/*
 * Wraps one FoodShopInfoResponseParam as param. It is created at construction, so getParam is
 * non-null unless setParam(null) is called.
 */
package com.evlavik.model.response.foodShop;

import com.evlavik.model.response.base.ResponseBaseObject;

import java.io.Serializable;

public class FoodShopInfoResponseObject extends ResponseBaseObject
		implements Serializable {

	private static final long serialVersionUID = -1585685724200345035L;

    private FoodShopInfoResponseParam param = new FoodShopInfoResponseParam();

	public FoodShopInfoResponseParam getParam() {
		return param;
	}

	public void setParam(FoodShopInfoResponseParam param) {
		this.param = param;
	}
}

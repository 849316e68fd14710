/*
 * Returns the cart quantity after an add, alongside the inherited ResponseBaseObject fields.
 */
package com.evlavik.model.response.shopcart;

import com.evlavik.model.response.base.ResponseBaseObject;

import java.io.Serializable;

/**
 * 加入购物车返回对象
 */
public class ShopcartAddResponseObject extends ResponseBaseObject implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 购物车商品数量 */
	private Integer shopcartNum;

	/**
	 * A boxed Integer, so null means the count was not set.
	 */
	public Integer getShopcartNum() {
		return shopcartNum;
	}

	public void setShopcartNum(Integer shopcartNum) {
		this.shopcartNum = shopcartNum;
	}
}

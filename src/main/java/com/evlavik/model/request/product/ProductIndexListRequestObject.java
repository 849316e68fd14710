/*
 * Request wrapper for a product index list call, holding its parameter object in param and adding
 * no pagination field of its own.
 */
package com.evlavik.model.request.product;

import com.evlavik.model.request.base.RequestBaseObject;

public class ProductIndexListRequestObject extends RequestBaseObject {

	private static final long serialVersionUID = 6336842286680927518L;

	private ProductIndexListRequestParam param;

	public ProductIndexListRequestParam getParam() {
		return param;
	}

	public void setParam(ProductIndexListRequestParam param) {
		this.param = param;
	}
}

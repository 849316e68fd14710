/*
 * Request wrapper that holds a product delete parameter object in param; the field is null until
 * setParam is called.
 */
package com.evlavik.model.request.product;

import com.evlavik.model.request.base.RequestBaseObject;

public class ProductDelRequestObject extends RequestBaseObject {

	private static final long serialVersionUID = 5438269570290387453L;

	private ProductDelRequestParam param;

	public ProductDelRequestParam getParam() {
		return param;
	}

	public void setParam(ProductDelRequestParam param) {
		this.param = param;
	}
}

/*
 * Request wrapper that holds a product add parameter object in param, set and read with no
 * validation or defaults.
 */
package com.evlavik.model.request.product;

import com.evlavik.model.request.base.RequestBaseObject;

public class ProductAddRequestObject extends RequestBaseObject {

	private static final long serialVersionUID = 6336842286680927518L;

	private ProductAddRequestParam param;

	public ProductAddRequestParam getParam() {
		return param;
	}

	public void setParam(ProductAddRequestParam param) {
		this.param = param;
	}
}

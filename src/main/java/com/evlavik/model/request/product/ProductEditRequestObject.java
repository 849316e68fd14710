/*
 * Request wrapper that holds a product edit parameter object in param; the getter returns the same
 * reference the setter stored.
 */
package com.evlavik.model.request.product;

import com.evlavik.model.request.base.RequestBaseObject;

public class ProductEditRequestObject extends RequestBaseObject {

	private static final long serialVersionUID = 3679787294378885988L;

	private ProductEditRequestParam param;

	public ProductEditRequestParam getParam() {
		return param;
	}

	public void setParam(ProductEditRequestParam param) {
		this.param = param;
	}
}

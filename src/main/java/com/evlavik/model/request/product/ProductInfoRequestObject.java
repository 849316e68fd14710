/*
 * Request wrapper that holds a product info parameter object in param, read and written through a
 * plain getter and setter.
 */
package com.evlavik.model.request.product;

import com.evlavik.model.request.base.RequestBaseObject;

public class ProductInfoRequestObject extends RequestBaseObject {
	
	private static final long serialVersionUID = -8027879814199659188L;

	private ProductInfoRequestParam param;

	public ProductInfoRequestParam getParam() {
		return param;
	}

	public void setParam(ProductInfoRequestParam param) {
		this.param = param;
	}

}

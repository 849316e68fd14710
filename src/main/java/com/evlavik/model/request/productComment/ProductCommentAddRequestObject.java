/*
 * Request wrapper that carries a product comment add parameter object in param, with a plain
 * getter and setter and no checks on it.
 */
package com.evlavik.model.request.productComment;

import com.evlavik.model.request.base.RequestBaseObject;

public class ProductCommentAddRequestObject extends RequestBaseObject {

	private static final long serialVersionUID = -8641266786363228913L;

	private ProductCommentAddRequestParam param;

	public ProductCommentAddRequestParam getParam() {
		return param;
	}

	public void setParam(ProductCommentAddRequestParam param) {
		this.param = param;
	}
	

}

/*
 * Request wrapper for a keyword query that adds a single KeywordQueryRequestParam to the inherited
 * RequestBaseObject fields.
 */
package com.evlavik.model.request.keyword;

import com.evlavik.model.request.base.RequestBaseObject;

public class KeywordQueryRequestObject extends RequestBaseObject {
	private KeywordQueryRequestParam param;

	public KeywordQueryRequestParam getParam() {
		return param;
	}

	public void setParam(KeywordQueryRequestParam param) {
		this.param = param;
	}

}

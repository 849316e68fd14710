/*
 * Request envelope for fetching one news info entry; its param carries the entry id and stays null
 * until set.
 */
package com.evlavik.model.request.newsInfo;

import com.evlavik.model.request.base.RequestBaseObject;

public class NewsInfoRequestObject extends RequestBaseObject{
	/**
	 * 资料中心实体
	 */
	private static final long serialVersionUID = -8875220680840961735L;

	private NewsInfoRequestParam param;

	public NewsInfoRequestParam getParam() {
		return param;
	}

	public void setParam(NewsInfoRequestParam param) {
		this.param = param;
	}
	
}

/*
 * Request wrapper that holds one TopicRequestParam beside the inherited base request fields, with
 * a plain getter and setter and no checks.
 */
package com.evlavik.model.request.topic;

import com.evlavik.model.request.base.RequestBaseObject;

/**
 * //TODO 文章首页
 */
public class TopicRequestObject extends RequestBaseObject{

	private static final long serialVersionUID = 1L;
	/**
	 * 请求生成报文参数
	 */
	private TopicRequestParam param;

	public TopicRequestParam getParam() {
		return param;
	}

	public void setParam(TopicRequestParam param) {
		this.param = param;
	}


}

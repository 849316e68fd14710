/*
 * Request wrapper that holds one TopicInfoRequestParam beside the inherited base request fields,
 * with no checks on it.
 */
package com.evlavik.model.request.topic;

import com.evlavik.model.request.base.RequestBaseObject;

/**
* //TODO  文章详情
*/
public class TopicInfoRequestObject extends RequestBaseObject{

	private TopicInfoRequestParam param;

	public TopicInfoRequestParam getParam() {
		return param;
	}

	public void setParam(TopicInfoRequestParam param) {
		this.param = param;
	}
	
}

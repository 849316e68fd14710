/*
 * Request wrapper that holds one TopicKeepRequestParam beside the inherited base request fields,
 * with no checks on it.
 */
package com.evlavik.model.request.topic;

import com.evlavik.model.request.base.RequestBaseObject;

/**
* //TODO 点赞、收藏
*/
public class TopicKeepRequestObject extends RequestBaseObject{


	private TopicKeepRequestParam param;

	public TopicKeepRequestParam getParam() {
		return param;
	}

	public void setParam(TopicKeepRequestParam param) {
		this.param = param;
	}
	

}

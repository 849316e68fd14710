/*
 * Request wrapper that holds one TopicCommentListRequestParam beside the inherited base request
 * fields, through a plain getter and setter.
 */
package com.evlavik.model.request.topic;

import com.evlavik.model.request.base.RequestBaseObject;

/**
* //TODO 文章评论列表
*/
public class TopicCommentListRequestObject extends RequestBaseObject{

	private TopicCommentListRequestParam param;

	public TopicCommentListRequestParam getParam() {
		return param;
	}

	public void setParam(TopicCommentListRequestParam param) {
		this.param = param;
	}

	
}

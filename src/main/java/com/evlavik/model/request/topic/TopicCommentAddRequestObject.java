/*
 * Request wrapper that holds one TopicCommentAddRequestParam beside the inherited base request
 * fields, through a plain getter and setter.
 */
package com.evlavik.model.request.topic;

import com.evlavik.model.request.base.RequestBaseObject;

/**
* //TODO 新增评论
*/
public class TopicCommentAddRequestObject extends RequestBaseObject{

	private TopicCommentAddRequestParam param;

	public TopicCommentAddRequestParam getParam() {
		return param;
	}

	public void setParam(TopicCommentAddRequestParam param) {
		this.param = param;
	}
	
}

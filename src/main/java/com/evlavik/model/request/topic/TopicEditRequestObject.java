/*
 * Request wrapper that holds one TopicEditRequestParam beside the inherited base request fields;
 * it does no checks, so a null param passes through unchanged.
 */
package com.evlavik.model.request.topic;

import com.evlavik.model.request.base.RequestBaseObject;

/**
* //TODO 编辑文章/评论
*/
public class TopicEditRequestObject extends RequestBaseObject{
	private static final long serialVersionUID = -4293527518944862285L;
	
	private TopicEditRequestParam param;

	public TopicEditRequestParam getParam() {
		return param;
	}

	public void setParam(TopicEditRequestParam param) {
		this.param = param;
	}

}

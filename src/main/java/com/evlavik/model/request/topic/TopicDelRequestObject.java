/*
 * Request wrapper that holds one TopicDelRequestParam beside the inherited base request fields; it
 * does no checks, so a null param passes through unchanged.
 */
package com.evlavik.model.request.topic;

import com.evlavik.model.request.base.RequestBaseObject;

/**
* //TODO 删除文章/评论
*/
public class TopicDelRequestObject extends RequestBaseObject{
	private static final long serialVersionUID = -4293527518944862285L;
	
	private TopicDelRequestParam param;

	public TopicDelRequestParam getParam() {
		return param;
	}

	public void setParam(TopicDelRequestParam param) {
		this.param = param;
	}

}

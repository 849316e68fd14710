/*
 * Request wrapper that carries a post comment add parameter object in its param field, with a
 * plain getter and setter and no checks.
 */
package com.evlavik.model.request.postComment;

import com.evlavik.model.request.base.RequestBaseObject;

public class PostCommentAddRequestObject extends RequestBaseObject {

	private static final long serialVersionUID = -8641266786363228913L;

	private PostCommentAddRequestParam param;

	public PostCommentAddRequestParam getParam() {
		return param;
	}

	public void setParam(PostCommentAddRequestParam param) {
		this.param = param;
	}
	

}

/*
 * Request wrapper for a post comment list call that holds a list parameter object and its own
 * pagination field, overriding pagination accessors declared in a supertype.
 */
package com.evlavik.model.request.postComment;

import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.base.RequestBaseObject;

/**
 * 文章评论列表请求类
 */
public class PostCommentListRequestObject extends RequestBaseObject {

	private static final long serialVersionUID = -8641266786363228913L;

	private PaginationBaseObject pagination;	// 分页

	private PostCommentListRequestParam param;

	/**
	 * Both overrides read and write this class's field, which stays null until setPagination is
	 * called.
	 */
	@Override
	public PaginationBaseObject getPagination() {
		return pagination;
	}

	@Override
	public void setPagination(PaginationBaseObject pagination) {
		this.pagination = pagination;
	}

	public PostCommentListRequestParam getParam() {
		return param;
	}

	public void setParam(PostCommentListRequestParam param) {
		this.param = param;
	}
}

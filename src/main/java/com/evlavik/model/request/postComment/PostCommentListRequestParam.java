/*
 * An empty serializable placeholder with no fields besides its version ID.
 */
package com.evlavik.model.request.postComment;

import java.io.Serializable;

/**
 * 文章评论列表请求参数
 */
public class PostCommentListRequestParam implements Serializable {

	private static final long serialVersionUID = 1L;
}

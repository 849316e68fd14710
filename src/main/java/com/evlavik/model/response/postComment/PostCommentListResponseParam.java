/*
 * Declares a serializable type with no fields other than its serialVersionUID.
 */
package com.evlavik.model.response.postComment;

import java.io.Serializable;

/**
 * 文章评论列表响应参数
 */
public class PostCommentListResponseParam implements Serializable {

	private static final long serialVersionUID = 1L;
}

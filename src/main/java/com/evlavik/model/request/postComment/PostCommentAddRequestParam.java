/*
 * An empty serializable placeholder with no fields besides its version ID.
 */
package com.evlavik.model.request.postComment;

import java.io.Serializable;

/**
 * 文章评论新增请求参数
 */
public class PostCommentAddRequestParam implements Serializable {

	private static final long serialVersionUID = 1L;
}

/*
 * Declares no fields beyond serialVersionUID, so instances carry no request data.
 */
package com.evlavik.model.request.topic;

import java.io.Serializable;

/**
 * 话题评论请求参数
 */
public class TopicCommentAddRequestParam implements Serializable {

	private static final long serialVersionUID = 1L;
}

/*
 * Carries a new comment as three strings: the target object's ID, a type code and the comment
 * text. None of them is checked here, so null or empty text is not rejected by this class.
 */
package com.evlavik.model.request.cityCircleComment;

import java.io.Serializable;

/**
 * 新增评论请求参数
 */
public class CityCircleCommentAddRequestParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 评论对象ID */
	private String objectid;

	/** 评论类型 */
	private String type;

	/** 评论内容 */
	private String content;

	public String getObjectid() {
		return objectid;
	}

	public void setObjectid(String objectid) {
		this.objectid = objectid;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}

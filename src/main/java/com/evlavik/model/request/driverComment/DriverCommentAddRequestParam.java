/*
 * Carries a rating of a target object: its ID, a comment type, the text and a score, in a
 * serializable bean.
 */
package com.evlavik.model.request.driverComment;

import java.io.Serializable;

/**
 * 司机评论请求参数
 */
public class DriverCommentAddRequestParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 评价对象ID */
	private String objectId;

	/** 评论类型 */
	private String type;

	/** 内容 */
	private String content;

	/** 分数 */
	private Float score;

	public String getObjectId() {
		return objectId;
	}

	public void setObjectId(String objectId) {
		this.objectId = objectId;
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

	public Float getScore() {
		return score;
	}

	/**
	 * The score is a boxed Float, so null means no score was given. No range is enforced, so any
	 * float such as 4.5 or -1 is stored as passed.
	 */
	public void setScore(Float score) {
		this.score = score;
	}
}

/*
 * Describes one reply under a comment: reply id, parent comment id, text, and the names of the
 * replier and of the person replied to. Replies are kept flat and tied to a comment only by
 * commentId.
 */
package com.evlavik.model.response.cityCircleComment;

import java.io.Serializable;

/**
 * 评论回复列表 响应参数
 */
public class CommentReplayListResponseParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 回复id */
	private String replayId;

	/** 评论id */
	private String commentId;

	/** 回复内容 */
	private String content;

	/** 回复人名称 */
	private String replayName;

	/** 被回复人名称 */
	private String parentName;

	public String getReplayId() {
		return replayId;
	}

	public void setReplayId(String replayId) {
		this.replayId = replayId;
	}

	public String getCommentId() {
		return commentId;
	}

	public void setCommentId(String commentId) {
		this.commentId = commentId;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getReplayName() {
		return replayName;
	}

	public void setReplayName(String replayName) {
		this.replayName = replayName;
	}

	/**
	 * parentName holds a display name, not an id, so it cannot serve for lookups.
	 */
	public String getParentName() {
		return parentName;
	}

	public void setParentName(String parentName) {
		this.parentName = parentName;
	}
}

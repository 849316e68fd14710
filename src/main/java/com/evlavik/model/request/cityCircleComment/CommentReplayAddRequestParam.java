/*
 * Carries a reply to a comment: the comment ID, the parent reply ID, the reply text, the
 * replied-to nickname and a type code. The type is stored as a string but can be set from either a
 * string or an int.
 */
package com.evlavik.model.request.cityCircleComment;

import java.io.Serializable;

/**
 * 评论回复请求参数
 */
public class CommentReplayAddRequestParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 评论ID */
	private String commentId;

	/** 上级回复ID */
	private String parentId;

	/** 回复内容 */
	private String content;

	/** 被回复人昵称 */
	private String replayName;

	/** 类型 */
	private String type;

	public String getCommentId() {
		return commentId;
	}

	public void setCommentId(String commentId) {
		this.commentId = commentId;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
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

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	/** 客户端以数字传入类型 */
	public void setType(int type) {
		// Converts the number to its decimal text, so setType(1) stores "1" and matches a value
		// set as the string "1". Negative input keeps its sign, so -1 becomes "-1".
		this.type = String.valueOf(type);
	}
}

/*
 * Reply to adding a comment reply, carrying only the new reply's id.
 */
package com.evlavik.model.response.cityCircleComment;

import java.io.Serializable;

/**
 * 评论回复添加 响应参数
 */
public class CommentReplayAddResponseParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 回复id */
	private String replayId;

	public String getReplayId() {
		return replayId;
	}

	public void setReplayId(String replayId) {
		this.replayId = replayId;
	}
}

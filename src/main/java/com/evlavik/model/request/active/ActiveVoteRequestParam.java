/*
 * Carries only the id of the activity being voted for, and nothing here checks that it is present.
 */
package com.evlavik.model.request.active;

import java.io.Serializable;

/**
 * 活动投票请求参数
 */
public class ActiveVoteRequestParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 活动ID */
	private String activeId;

	public String getActiveId() {
		return activeId;
	}

	public void setActiveId(String activeId) {
		this.activeId = activeId;
	}
}

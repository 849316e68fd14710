/*
 * Carries one app action record: who acted, in which module, what action, free content and when.
 * All of these are Strings with plain getters and setters, and the record has no ID field.
 */
package com.evlavik.model.db;

import java.io.Serializable;

/**
 * APP操作日志实体类
 */
public class LogModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String userId;	// 用户id
	private String module;	// 模块
	private String action;	// 操作
	private String content;	// 内容
	/**
	 * A String rather than a Date, so its format is whatever the caller sets; nothing here parses
	 * or checks it.
	 */
	private String actionTime;	// 操作时间

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getModule() {
		return module;
	}

	public void setModule(String module) {
		this.module = module;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getActionTime() {
		return actionTime;
	}

	public void setActionTime(String actionTime) {
		this.actionTime = actionTime;
	}
}

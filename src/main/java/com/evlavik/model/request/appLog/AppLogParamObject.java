/*
 * Carries one client log entry as three strings (module, action and content) in a serializable
 * bean. Each accessor reads or writes its field directly, with no trimming, length limit or null
 * check.
 */
package com.evlavik.model.request.appLog;

import java.io.Serializable;

/**
 * 客户端日志请求参数
 */
public class AppLogParamObject implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 模块 */
	private String module;

	/** 操作 */
	private String action;

	/** 内容 */
	private String content;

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
}

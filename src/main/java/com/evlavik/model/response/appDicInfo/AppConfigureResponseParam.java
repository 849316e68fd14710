/*
 * Holds one app configuration entry as a name and its content string, both stored and returned
 * unchanged.
 */
package com.evlavik.model.response.appDicInfo;

import java.io.Serializable;

/**
 * app配置信息 响应参数
 */
public class AppConfigureResponseParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 配置名称 */
	private String name;

	/** 配置内容 */
	private String content;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}

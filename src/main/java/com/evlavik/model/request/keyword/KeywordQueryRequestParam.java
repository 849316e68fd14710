/*
 * Holds a single parent keyword ID string, which stays null unless the setter is called.
 */
package com.evlavik.model.request.keyword;

import java.io.Serializable;

/**
 * 关键字查询请求参数
 */
public class KeywordQueryRequestParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 上级关键字ID */
	private String parentId;

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}
}

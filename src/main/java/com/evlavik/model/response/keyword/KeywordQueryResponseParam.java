/*
 * Serializable keyword entry holding its id, its name and a selected flag.
 */
package com.evlavik.model.response.keyword;

import java.io.Serializable;

/**
 * 关键词查询 响应参数
 */
public class KeywordQueryResponseParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 关键词id */
	private String keywordId;

	/** 关键词名称 */
	private String name;

	/** 是否已选中（app端使用） */
	private boolean usedKey;

	public String getKeywordId() {
		return keywordId;
	}

	public void setKeywordId(String keywordId) {
		this.keywordId = keywordId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * A primitive boolean, so it defaults to false. Because the getter is named isUsedKey, the
	 * bean property name is usedKey.
	 */
	public boolean isUsedKey() {
		return usedKey;
	}

	public void setUsedKey(boolean usedKey) {
		this.usedKey = usedKey;
	}
}

/*
 * Serializable record of one past search, pairing its record id with the search text through two
 * getter and setter pairs.
 */
package com.evlavik.model.response.historySearch;

import java.io.Serializable;

/**
 * 历史搜索 响应参数
 */
public class HistorySearchResponseParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 记录id */
	private String recordId;

	/** 搜索关键字 */
	private String name;

	public String getRecordId() {
		return recordId;
	}

	public void setRecordId(String recordId) {
		this.recordId = recordId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}

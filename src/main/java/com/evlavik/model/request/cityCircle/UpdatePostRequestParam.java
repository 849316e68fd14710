/*
 * Pairs a record ID with a type code for a post update, both held as nullable strings in a
 * serializable bean; nothing here checks either value.
 */
package com.evlavik.model.request.cityCircle;

import java.io.Serializable;

/**
 * 更新帖子请求参数
 */
public class UpdatePostRequestParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 记录ID */
	private String recordId;

	/** 类型 */
	private String type;

	public String getRecordId() {
		return recordId;
	}

	public void setRecordId(String recordId) {
		this.recordId = recordId;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}

/*
 * Holds the id of the topic to delete; the nullable string is passed along exactly as set.
 */
package com.evlavik.model.request.topic;

import java.io.Serializable;

/**
 * 删除话题请求参数
 */
public class TopicDelRequestParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 话题ID */
	private String recordId;

	public String getRecordId() {
		return recordId;
	}

	public void setRecordId(String recordId) {
		this.recordId = recordId;
	}
}

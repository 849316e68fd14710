/*
 * Wraps a single topic detail record on top of the inherited ResponseBaseObject fields.
 */
package com.evlavik.model.response.topic;

import com.evlavik.model.response.base.ResponseBaseObject;

import java.io.Serializable;

/**
 * 话题详情返回对象
 */
public class TopicInfoResponseObject extends ResponseBaseObject implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 话题详情 */
	private TopicInfoResponseParam record;

	/**
	 * Returns null when no record was set.
	 */
	public TopicInfoResponseParam getRecord() {
		return record;
	}

	public void setRecord(TopicInfoResponseParam record) {
		this.record = record;
	}
}

/*
 * Wraps a list of topic rows and a total count on top of the inherited ResponseBaseObject fields.
 */
package com.evlavik.model.response.topic;

import com.evlavik.model.response.base.ResponseBaseObject;

import java.io.Serializable;
import java.util.List;

/**
 * 话题列表返回对象
 */
public class TopicListResponseObject extends ResponseBaseObject implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 话题列表 */
	private List<TopicListResponseParam> recordList;

	/** 总条数 */
	private int totalCount;

	public List<TopicListResponseParam> getRecordList() {
		return recordList;
	}

	public void setRecordList(List<TopicListResponseParam> recordList) {
		this.recordList = recordList;
	}

	/**
	 * A primitive int, so it reads 0 when never set, and it is not tied to recordList's size.
	 */
	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}
}

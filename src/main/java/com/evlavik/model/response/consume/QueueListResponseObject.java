/*
 * Holds the response sent to the app for a queue list. It carries a total count, a first-query
 * time, a list of QueueListResponseParam records and a separate lastRecord. The accessors only
 * store and return the fields.
 */
package com.evlavik.model.response.consume;

import com.evlavik.model.response.base.ResponseBaseObject;

import java.io.Serializable;
import java.util.List;

public class QueueListResponseObject extends ResponseBaseObject implements Serializable {
	private static final long serialVersionUID = -447673585014471079L;
	private int totalCount;

	/** 请求的那一天的时分秒值，通常赋值为0秒（为后续的数据查询提供遍历快速定位使用） */
	private String firstQueryTime;

	private List<QueueListResponseParam> recordList;

	/**
	 * Kept apart from recordList, and nothing here ties it to the list's last element. It stays
	 * null unless setLastRecord is called.
	 */
	private QueueListResponseParam lastRecord;

	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	@Override
	public String getFirstQueryTime() {
		return firstQueryTime;
	}

	@Override
	public void setFirstQueryTime(String firstQueryTime) {
		this.firstQueryTime = firstQueryTime;
	}

	public List<QueueListResponseParam> getRecordList() {
		return recordList;
	}

	public void setRecordList(List<QueueListResponseParam> recordList) {
		this.recordList = recordList;
	}

	public QueueListResponseParam getLastRecord() {
		return lastRecord;
	}

	public void setLastRecord(QueueListResponseParam lastRecord) {
		this.lastRecord = lastRecord;
	}
}

/*
 * Carries a list of QcNewsListResponseParam records, a count and a query-time string beside the
 * ResponseBaseObject data, with plain getters and setters.
 */
package com.evlavik.model.response.qcNews;

import com.evlavik.model.response.base.ResponseBaseObject;

import java.io.Serializable;
import java.util.List;

public class QcNewsListResponseObject extends ResponseBaseObject implements Serializable {

	private static final long serialVersionUID = -447673585014471079L;
	
	/**
	 * Null until set.
	 */
	private List<QcNewsListResponseParam> recordList;
	/**
	 * This is a boxed Integer, so it stays null rather than 0 until setTotalCount runs. Unboxing
	 * the getter's result into an int at that point would throw NullPointerException.
	 */
	private Integer totalCount;
	private String firstQueryTime;
	public List<QcNewsListResponseParam> getRecordList() {
		return recordList;
	}
	public void setRecordList(List<QcNewsListResponseParam> recordList) {
		this.recordList = recordList;
	}
	public Integer getTotalCount() {
		return totalCount;
	}
	public void setTotalCount(Integer totalCount) {
		this.totalCount = totalCount;
	}
	public String getFirstQueryTime() {
		return firstQueryTime;
	}
	public void setFirstQueryTime(String firstQueryTime) {
		this.firstQueryTime = firstQueryTime;
	}
	
	
}

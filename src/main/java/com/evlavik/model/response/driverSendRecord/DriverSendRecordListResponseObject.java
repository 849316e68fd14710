/*
 * Returns a page of driver send records: a list of DriverSendRecordListResponseParam rows, a
 * totalCount and a firstQueryTime, added on top of ResponseBaseObject. recordList and totalCount
 * have no initializer, so both read null until they are set.
 */
package com.evlavik.model.response.driverSendRecord;

import com.evlavik.model.response.base.ResponseBaseObject;

import java.io.Serializable;
import java.util.List;

public class DriverSendRecordListResponseObject extends ResponseBaseObject implements Serializable {
	private static final long serialVersionUID = -447673585014471079L;
	private String firstQueryTime;
	private List<DriverSendRecordListResponseParam> recordList;

	private Integer	 totalCount;
	public List<DriverSendRecordListResponseParam> getRecordList() {
		return recordList;
	}

	public void setRecordList(List<DriverSendRecordListResponseParam> recordList) {
		this.recordList = recordList;
	}

	public Integer getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(Integer totalCount) {
		this.totalCount = totalCount;
	}

	/**
	 * Overrides the base accessor, so calls made through a ResponseBaseObject reference also read
	 * the firstQueryTime field declared in this class.
	 */
	@Override
	public String getFirstQueryTime() {
		return firstQueryTime;
	}

	@Override
	public void setFirstQueryTime(String firstQueryTime) {
		this.firstQueryTime = firstQueryTime;
	}
}

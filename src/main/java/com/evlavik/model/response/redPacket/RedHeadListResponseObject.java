/*
 * Bundles a list of RedHeadListResponseParam records with an int count and a query-time string on
 * top of ResponseBaseObject, through pass-through accessors.
 */
package com.evlavik.model.response.redPacket;

import com.evlavik.model.response.base.ResponseBaseObject;

import java.io.Serializable;
import java.util.List;

public class RedHeadListResponseObject extends ResponseBaseObject implements Serializable {

	private static final long serialVersionUID = -8951965461718561997L;
	
	/**
	 * Defaults to 0 and is set independently of recordList.
	 */
	private int totalCount;
	private String firstQueryTime;
	/**
	 * Null until set; the getter returns the stored reference.
	 */
	private List<RedHeadListResponseParam> recordList;
	public int getTotalCount() {
		return totalCount;
	}
	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}
	public String getFirstQueryTime() {
		return firstQueryTime;
	}
	public void setFirstQueryTime(String firstQueryTime) {
		this.firstQueryTime = firstQueryTime;
	}
	public List<RedHeadListResponseParam> getRecordList() {
		return recordList;
	}
	public void setRecordList(List<RedHeadListResponseParam> recordList) {
		this.recordList = recordList;
	}
	
}

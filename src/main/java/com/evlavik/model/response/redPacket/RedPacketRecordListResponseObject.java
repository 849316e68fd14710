/*
 * Holds a list of RedPacketRecordListResponseParam entries with an int count and a query-time
 * string on top of ResponseBaseObject. The accessors store and return values unchanged.
 */
package com.evlavik.model.response.redPacket;

import com.evlavik.model.response.base.ResponseBaseObject;

import java.io.Serializable;
import java.util.List;

public class RedPacketRecordListResponseObject extends ResponseBaseObject implements Serializable {

	private static final long serialVersionUID = -6393628656867177842L;
	
	/**
	 * Null until set; each element holds a member name, an image string, a time string and a money
	 * amount.
	 */
	private List<RedPacketRecordListResponseParam> recordList;
	/**
	 * Defaults to 0, independent of the list size.
	 */
	private int totalCount;
	private String firstQueryTime;
	public List<RedPacketRecordListResponseParam> getRecordList() {
		return recordList;
	}
	public void setRecordList(List<RedPacketRecordListResponseParam> recordList) {
		this.recordList = recordList;
	}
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
	
}

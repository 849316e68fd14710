/*
 * Combines a list of RedPacketUserListResponseParam records with two int counts and a query-time
 * string on top of ResponseBaseObject. Each value is stored exactly as set, and none is derived
 * from the list.
 */
package com.evlavik.model.response.redPacket;

import com.evlavik.model.response.base.ResponseBaseObject;

import java.io.Serializable;
import java.util.List;

public class RedPacketUserListResponseObject extends ResponseBaseObject implements Serializable {

	private static final long serialVersionUID = -8951965461718561997L;
	

	/**
	 * Defaults to 0 and is set separately from totalCount and from the size of recordList.
	 */
	private int moneySize;
	private int totalCount;
	private String firstQueryTime;
	/**
	 * Null until setRecordList runs.
	 */
	private List<RedPacketUserListResponseParam> recordList;
	public int getMoneySize() {
		return moneySize;
	}
	public void setMoneySize(int moneySize) {
		this.moneySize = moneySize;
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
	public List<RedPacketUserListResponseParam> getRecordList() {
		return recordList;
	}
	public void setRecordList(List<RedPacketUserListResponseParam> recordList) {
		this.recordList = recordList;
	}
	
	
}

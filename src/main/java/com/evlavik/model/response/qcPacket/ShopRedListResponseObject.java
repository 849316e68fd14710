/*
 * Pairs a list of ShopRedListResponseParam records with an int count and a query-time string,
 * extending ResponseBaseObject with direct accessors.
 */
package com.evlavik.model.response.qcPacket;

import com.evlavik.model.response.base.ResponseBaseObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShopRedListResponseObject extends ResponseBaseObject implements Serializable {

	private static final long serialVersionUID = -1585685724200345035L;
	
	/**
	 * Stays 0 unless set; it is not kept equal to the size of recordList.
	 */
	private int totalCount;
	private String firstQueryTime;
	/**
	 * An empty ArrayList by default, so reading it before any set yields an empty list rather than
	 * null.
	 */
	private List<ShopRedListResponseParam> recordList = new ArrayList<ShopRedListResponseParam>();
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
	public List<ShopRedListResponseParam> getRecordList() {
		return recordList;
	}
	public void setRecordList(List<ShopRedListResponseParam> recordList) {
		this.recordList = recordList;
	}
	
	
}

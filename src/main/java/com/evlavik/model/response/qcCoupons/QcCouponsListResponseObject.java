/*
 * Pairs a list of QcCouponsListResponseParam records with an int count and a query-time string, on
 * top of ResponseBaseObject. Each accessor passes its field straight through.
 */
package com.evlavik.model.response.qcCoupons;

import com.evlavik.model.response.base.ResponseBaseObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class QcCouponsListResponseObject extends ResponseBaseObject implements Serializable {

	private static final long serialVersionUID = -1585685724200345035L;
	
	/**
	 * Left at 0 unless set; the size of recordList does not update it.
	 */
	private int totalCount;
	private String firstQueryTime;
	/**
	 * Begins as an empty ArrayList, so getRecordList is non-null until setRecordList is given
	 * null. The getter returns the live list, so callers can add to it in place.
	 */
	private List<QcCouponsListResponseParam> recordList = new ArrayList<QcCouponsListResponseParam>();
	public List<QcCouponsListResponseParam> getRecordList() {
		return recordList;
	}
	public void setRecordList(List<QcCouponsListResponseParam> recordList) {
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

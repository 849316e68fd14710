/*
 * Wraps a list of QcCouponsGetListResponseParam entries with an int count and a query-time string,
 * added to ResponseBaseObject, all reached through unchecked accessors.
 */
package com.evlavik.model.response.qcCoupons;

import com.evlavik.model.response.base.ResponseBaseObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class QcCouponsGetListResponseObject extends ResponseBaseObject implements Serializable {

	private static final long serialVersionUID = -1585685724200345035L;
	
	/**
	 * Defaults to 0 and is not tied to the size of data.
	 */
	private int totalCount;
	private String firstQueryTime;
	/**
	 * Starts as an empty ArrayList, so getData returns a non-null list by default; setData
	 * replaces it with whatever is passed, null included.
	 */
	private List<QcCouponsGetListResponseParam> data = new ArrayList<QcCouponsGetListResponseParam>();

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

	public List<QcCouponsGetListResponseParam> getData() {
		return data;
	}

	public void setData(List<QcCouponsGetListResponseParam> data) {
		this.data = data;
	}

	
}

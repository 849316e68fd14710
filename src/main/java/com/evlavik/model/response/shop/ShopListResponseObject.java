/*
 * Carries a page of ShopListResponseParam items as recordList, along with totalCount and
 * firstQueryTime, each set independently by the caller.
 */
package com.evlavik.model.response.shop;

import com.evlavik.model.response.base.ResponseBaseObject;

import java.io.Serializable;
import java.util.List;

/**
 *  返回对象
 */
public class ShopListResponseObject extends ResponseBaseObject implements Serializable{

	private static final long serialVersionUID = -447673585014471079L;

	private List<ShopListResponseParam> recordList;
	/**
	 * A primitive int that is 0 until set. It is not derived from the size of recordList, so the
	 * two can differ: for example, a page of 10 rows can carry a totalCount of 235.
	 */
	private int totalCount;
	private String firstQueryTime;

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

	public List<ShopListResponseParam> getRecordList() {
		return recordList;
	}

	public void setRecordList(List<ShopListResponseParam> recordList) {
		this.recordList = recordList;
	}
}

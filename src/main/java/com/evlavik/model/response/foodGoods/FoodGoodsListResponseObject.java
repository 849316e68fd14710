/*
 * Returns a page of food goods with a total count and a firstQueryTime, layered on
 * ResponseBaseObject.
 */
package com.evlavik.model.response.foodGoods;

import com.evlavik.model.response.base.ResponseBaseObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FoodGoodsListResponseObject extends ResponseBaseObject
		implements Serializable {

	private static final long serialVersionUID = -1585685724200345035L;
	/**
	 * Starts as an empty ArrayList, so getRecordList returns an empty list rather than null when
	 * no rows were set. The getter returns this same list, so callers can add rows to it directly.
	 * setRecordList replaces it, and passing null makes the getter return null.
	 */
	private List<FoodGoodsListResponseParam> recordList = new ArrayList<FoodGoodsListResponseParam>();

	private int totalCount;
	private String firstQueryTime;

	public List<FoodGoodsListResponseParam> getRecordList() {
		return recordList;
	}

	public void setRecordList(List<FoodGoodsListResponseParam> recordList) {
		this.recordList = recordList;
	}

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
}

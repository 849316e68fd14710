/*
 * Returns a page of food shop summaries, adding recordList, totalCount and firstQueryTime to
 * ResponseBaseObject.
 */
package com.evlavik.model.response.foodShop;

import com.evlavik.model.response.base.ResponseBaseObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FoodShopListResponseObject extends ResponseBaseObject
		implements Serializable {

	private static final long serialVersionUID = -1585685724200345035L;
	/**
	 * Starts empty rather than null. Its rows compare by distance, so
	 * Collections.sort(getRecordList()) reorders this same list by ascending distance, provided
	 * every row has a distance set.
	 */
	private List<FoodShopListResponseParam> recordList = new ArrayList<FoodShopListResponseParam>();

	/**
	 * Primitive int, so this is 0 when never set.
	 */
	private int totalCount;
	private String firstQueryTime;

	public List<FoodShopListResponseParam> getRecordList() {
		return recordList;
	}

	public void setRecordList(List<FoodShopListResponseParam> recordList) {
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

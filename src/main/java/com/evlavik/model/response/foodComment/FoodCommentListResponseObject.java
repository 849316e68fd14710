/*
 * Returns a page of food comments: the FoodCommentListResponseParam rows, a total count and a
 * firstQueryTime, added to ResponseBaseObject.
 */
package com.evlavik.model.response.foodComment;

import com.evlavik.model.response.base.ResponseBaseObject;

import java.io.Serializable;
import java.util.List;

public class FoodCommentListResponseObject extends ResponseBaseObject implements Serializable {
	private static final long serialVersionUID = -8951965461718561997L;
	/**
	 * Primitive int, so an unset total reads 0 rather than null, unlike the boxed counts in the
	 * driver send record responses.
	 */
	private  int  totalCount;
	private String firstQueryTime;
	/**
	 * No initializer, so this is null until setRecordList runs.
	 */
	private List<FoodCommentListResponseParam> recordList;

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

	public List<FoodCommentListResponseParam> getRecordList() {
		return recordList;
	}

	public void setRecordList(List<FoodCommentListResponseParam> recordList) {
		this.recordList = recordList;
	}
}

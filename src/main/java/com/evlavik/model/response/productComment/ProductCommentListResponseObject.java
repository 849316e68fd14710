/*
 * Bundles a list of ProductCommentListResponseParam records with an int count and a query-time
 * string, on top of whatever ResponseBaseObject carries. Every accessor reads or writes its field
 * directly, with no checks.
 */
package com.evlavik.model.response.productComment;

import com.evlavik.model.response.base.ResponseBaseObject;

import java.io.Serializable;
import java.util.List;

public class ProductCommentListResponseObject extends ResponseBaseObject implements Serializable {

	private static final long serialVersionUID = -8951965461718561997L;
	
	/**
	 * Starts at 0 and is never derived from recordList, so the caller must set it separately.
	 */
	private int totalCount;
	private String firstQueryTime;
	/**
	 * Null until setRecordList is called; the getter hands back this same list object, not a copy.
	 */
	private List<ProductCommentListResponseParam> recordList;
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
	public List<ProductCommentListResponseParam> getRecordList() {
		return recordList;
	}
	public void setRecordList(List<ProductCommentListResponseParam> recordList) {
		this.recordList = recordList;
	}
	
}

/*
 * Carries one page of collected items plus a total count, alongside the inherited base fields.
 * totalCount is a primitive int, so it reads 0 until set and is never checked against the list's
 * size.
 */
package com.evlavik.model.response.collects;

import com.evlavik.model.response.base.ResponseBaseObject;

import java.io.Serializable;
import java.util.List;

/**
 * 收藏列表 响应对象
 */
public class CollectsListResponseObject extends ResponseBaseObject implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 收藏列表 */
	private List<CollectsListResponseParam> recordList;

	/** 总条数 */
	private int totalCount;

	public List<CollectsListResponseParam> getRecordList() {
		return recordList;
	}

	public void setRecordList(List<CollectsListResponseParam> recordList) {
		this.recordList = recordList;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}
}

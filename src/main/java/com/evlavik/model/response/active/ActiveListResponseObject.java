/*
 * Wraps one page of activity list items together with the total number of matching rows, and
 * inherits error code, error message and first-query time from ResponseBaseObject so list replies
 * share one envelope.
 */
package com.evlavik.model.response.active;

import com.evlavik.model.response.base.ResponseBaseObject;

import java.io.Serializable;
import java.util.List;

/**
 * 活动列表 响应对象
 */
public class ActiveListResponseObject extends ResponseBaseObject implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 活动列表 */
	private List<ActiveListResponseParam> recordList;

	/** 总条数 */
	private int totalCount;

	public List<ActiveListResponseParam> getRecordList() {
		return recordList;
	}

	public void setRecordList(List<ActiveListResponseParam> recordList) {
		this.recordList = recordList;
	}

	/**
	 * A primitive int, so it reads 0 both when nothing matched and when it was never set.
	 */
	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}
}

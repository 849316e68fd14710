/*
 * Wraps one page of agent applications with the total count of matching rows, on top of the error
 * and first-query-time fields inherited from ResponseBaseObject. totalCount is an int and reads 0
 * when unset.
 */
package com.evlavik.model.response.agent;

import com.evlavik.model.response.base.ResponseBaseObject;

import java.io.Serializable;
import java.util.List;

/**
 * 代理申请列表 响应对象
 */
public class AgentApplyListResponseObject extends ResponseBaseObject implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 申请列表 */
	private List<AgentApplyListResponseParam> recordList;

	/** 总条数 */
	private int totalCount;

	public List<AgentApplyListResponseParam> getRecordList() {
		return recordList;
	}

	public void setRecordList(List<AgentApplyListResponseParam> recordList) {
		this.recordList = recordList;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}
}

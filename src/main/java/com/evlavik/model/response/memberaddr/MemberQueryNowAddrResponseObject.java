/*
 * Bundles a list of nearby member rows with a total count on top of ResponseBaseObject.
 */
package com.evlavik.model.response.memberaddr;

import com.evlavik.model.response.base.ResponseBaseObject;

import java.io.Serializable;
import java.util.List;

/**
 * 附近居民列表 响应对象
 */
public class MemberQueryNowAddrResponseObject extends ResponseBaseObject implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 居民列表 */
	private List<MemberQueryNowAddrResponseParam> recordList;

	/** 总条数 */
	private int totalCount;

	public List<MemberQueryNowAddrResponseParam> getRecordList() {
		return recordList;
	}

	/**
	 * The list reference is kept as given, and totalCount is a primitive int that defaults to 0.
	 * The two are set separately and never checked against each other.
	 */
	public void setRecordList(List<MemberQueryNowAddrResponseParam> recordList) {
		this.recordList = recordList;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}
}

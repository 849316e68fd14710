/*
 * Response carrying one page of referred members: recordList holds the entries and totalCount
 * holds a separate count, on top of the fields inherited from ResponseBaseObject.
 */
package com.evlavik.model.response.userinfo;

import com.evlavik.model.response.base.ResponseBaseObject;

import java.io.Serializable;
import java.util.List;

/**
 * 推荐会员列表返回对象
 */
public class RefereeListResponseObject extends ResponseBaseObject implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 会员列表 */
	private List<RefereeListResponseParam> recordList;

	/** 总条数 */
	private int totalCount;

	public List<RefereeListResponseParam> getRecordList() {
		return recordList;
	}

	public void setRecordList(List<RefereeListResponseParam> recordList) {
		this.recordList = recordList;
	}

	public int getTotalCount() {
		return totalCount;
	}

	/**
	 * totalCount is a primitive int, so it reads 0 when never set, and nothing here ties it to the
	 * size of recordList.
	 */
	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}
}

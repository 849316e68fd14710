/*
 * Wraps a list of sign-in records plus a total count, alongside the inherited ResponseBaseObject
 * fields.
 */
package com.evlavik.model.response.sign;

import com.evlavik.model.response.base.ResponseBaseObject;

import java.io.Serializable;
import java.util.List;

/**
 * 签到记录列表返回对象
 */
public class SignInListResponseObject extends ResponseBaseObject implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 签到记录列表 */
	private List<SignInListResponseParam> recordList;

	/** 总条数 */
	private int totalCount;

	public List<SignInListResponseParam> getRecordList() {
		return recordList;
	}

	public void setRecordList(List<SignInListResponseParam> recordList) {
		this.recordList = recordList;
	}

	/**
	 * A primitive int, so it defaults to 0 and is never null; nothing here keeps it equal to
	 * recordList's size.
	 */
	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}
}

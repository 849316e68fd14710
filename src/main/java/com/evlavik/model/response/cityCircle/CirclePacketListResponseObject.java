/*
 * Wraps one page of red packet claim records with the claim total and two quota figures, totalNum
 * and lastNum, on top of the inherited error and first-query-time fields.
 */
package com.evlavik.model.response.cityCircle;

import com.evlavik.model.response.base.ResponseBaseObject;

import java.io.Serializable;
import java.util.List;

/**
 * 城市圈红包领取列表 响应对象
 */
public class CirclePacketListResponseObject extends ResponseBaseObject implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 领取列表 */
	private List<CirclePacketListResponseParam> recordList;

	/** 总条数 */
	private int totalCount;

	/** 红包总名额 */
	private int totalNum;

	/** 剩余名额 */
	private int lastNum;

	public List<CirclePacketListResponseParam> getRecordList() {
		return recordList;
	}

	public void setRecordList(List<CirclePacketListResponseParam> recordList) {
		this.recordList = recordList;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	public int getTotalNum() {
		return totalNum;
	}

	public void setTotalNum(int totalNum) {
		this.totalNum = totalNum;
	}

	/**
	 * lastNum is stored as given and is not computed from totalNum or the list, so the class does
	 * not ensure it stays between 0 and totalNum.
	 */
	public int getLastNum() {
		return lastNum;
	}

	public void setLastNum(int lastNum) {
		this.lastNum = lastNum;
	}
}

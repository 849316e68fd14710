/*
 * Holds the response sent to the app for a reward-record list. It carries a page total and a
 * first-query time, plus one RewardListResponseParam with the money summary and the record list.
 * The accessors only store and return fields.
 */
package com.evlavik.model.response.consume;

import com.evlavik.model.response.base.ResponseBaseObject;

import java.io.Serializable;

/** 
* @ClassName: RewardListResponseObject 
* @Description: 悬赏记录列表返回给APP的对象实体 
* 
*/
public class RewardListResponseObject extends ResponseBaseObject implements Serializable {
	
	private static final long	serialVersionUID	= -447673585014471079L;


	private int totalCount;

	/** 请求的那一天的时分秒值，通常赋值为0秒（为后续的数据查询提供遍历快速定位使用） */
	private String firstQueryTime;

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
	
	
	/**
	 * Null until setRecord is called; no default summary object is created.
	 */
	private RewardListResponseParam record;

	public RewardListResponseParam getRecord() {
		return record;
	}

	public void setRecord(RewardListResponseParam record) {
		this.record = record;
	}
	
	
}

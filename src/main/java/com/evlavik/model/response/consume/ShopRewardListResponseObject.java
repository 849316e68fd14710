/*
 * Holds the response sent to the app for a shop's reward list. It carries a total count, a
 * first-query time and a list of ShopRewardListResponseParam records, each stored and returned by
 * plain accessors.
 */
package com.evlavik.model.response.consume;

import com.evlavik.model.response.base.ResponseBaseObject;

import java.io.Serializable;
import java.util.List;

/** 
* @ClassName: ShopRewardListResponseObject 
* @Description: 商家悬赏列表返回给APP的对象实体 
* 
*/
public class ShopRewardListResponseObject extends ResponseBaseObject implements Serializable {
	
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
	 * Unlike RewardListResponseObject, the records sit directly in this list with no summary
	 * object around them. It is null until setRecordList is called.
	 */
	private List<ShopRewardListResponseParam> recordList;

	public List<ShopRewardListResponseParam> getRecordList() {
		return recordList;
	}

	public void setRecordList(List<ShopRewardListResponseParam> recordList) {
		this.recordList = recordList;
	}
	
	
}

/*
 * Holds the response sent to the app for a list of driver cooperation applications. It carries the
 * page's records, a total count and a first-query time, each reached through plain getters and
 * setters.
 */
package com.evlavik.model.response.cooperationApply;

import com.evlavik.model.response.base.ResponseBaseObject;

import java.io.Serializable;
import java.util.List;

/**
 * @ClassName: CooperationApplyListResponseObject
 * @Description: 司机合作申请列表返回给APP对象实体
 *
 */
public class CooperationApplyListResponseObject extends ResponseBaseObject implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Records are held under the name data rather than recordList, so clients read them from a
	 * differently named property than in the other list responses.
	 */
	private List<CooperationApplyListResponseParam> data;
	/**
	 * A primitive int, so an unset total reads as 0, not null.
	 */
	private int totalCount;
	/** 请求的那一天的时分秒值，通常赋值为0秒（为后续的数据查询提供遍历快速定位使用） */
	private String firstQueryTime;


	public List<CooperationApplyListResponseParam> getData() {
		return data;
	}

	public void setData(List<CooperationApplyListResponseParam> data) {
		this.data = data;
	}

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
}

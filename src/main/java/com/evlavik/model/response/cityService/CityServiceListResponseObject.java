/*
 * Carries one page of service list rows plus a total count for the same query, alongside the
 * fields inherited from ResponseBaseObject.
 */
package com.evlavik.model.response.cityService;

import com.evlavik.model.response.base.ResponseBaseObject;

import java.io.Serializable;
import java.util.List;

/**
 * 城市服务列表 响应对象
 */
public class CityServiceListResponseObject extends ResponseBaseObject implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 服务列表 */
	private List<CityServiceListResponseParam> recordList;

	/** 总条数 */
	private int totalCount;

	public List<CityServiceListResponseParam> getRecordList() {
		return recordList;
	}

	public void setRecordList(List<CityServiceListResponseParam> recordList) {
		this.recordList = recordList;
	}

	/**
	 * totalCount is a primitive int, so it reads 0 until set, and nothing here ties it to the size
	 * of recordList.
	 */
	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}
}

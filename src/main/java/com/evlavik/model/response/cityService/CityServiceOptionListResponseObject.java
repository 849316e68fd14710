/*
 * Wraps the list of search option groups, each a field with its selectable values, as a response
 * payload. The list is stored and returned by reference and is null until set.
 */
package com.evlavik.model.response.cityService;

import com.evlavik.model.response.base.ResponseBaseObject;

import java.io.Serializable;
import java.util.List;

/**
 * 城市服务搜索选项列表 响应对象
 */
public class CityServiceOptionListResponseObject extends ResponseBaseObject implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 选项列表 */
	private List<CityServiceOptionListResponseParam> recordList;

	public List<CityServiceOptionListResponseParam> getRecordList() {
		return recordList;
	}

	public void setRecordList(List<CityServiceOptionListResponseParam> recordList) {
		this.recordList = recordList;
	}
}

/*
 * Carries the category tree as the response payload: a list of first-level categories, each
 * holding its own second-level children. The list is kept by reference and starts null.
 */
package com.evlavik.model.response.cityServiceCate;

import com.evlavik.model.response.base.ResponseBaseObject;

import java.io.Serializable;
import java.util.List;

/**
 * 城市服务分类列表 响应对象
 */
public class CityServiceCateListResponseObject extends ResponseBaseObject implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 分类列表 */
	private List<CityServiceCateListResponseParam> recordList;

	public List<CityServiceCateListResponseParam> getRecordList() {
		return recordList;
	}

	public void setRecordList(List<CityServiceCateListResponseParam> recordList) {
		this.recordList = recordList;
	}
}

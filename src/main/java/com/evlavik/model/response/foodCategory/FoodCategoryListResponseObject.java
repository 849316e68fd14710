/*
 * Wraps a list of food category rows for a response and adds only recordList to
 * ResponseBaseObject.
 */
package com.evlavik.model.response.foodCategory;

import com.evlavik.model.response.base.ResponseBaseObject;

import java.io.Serializable;
import java.util.List;

public class FoodCategoryListResponseObject extends ResponseBaseObject
		implements Serializable {

	private static final long serialVersionUID = -1585685724200345035L;
	/**
	 * No initializer, so getRecordList returns null rather than an empty list until setRecordList
	 * runs.
	 */
	private List<FoodCategoryListResponseParam> recordList;

	public List<FoodCategoryListResponseParam> getRecordList() {
		return recordList;
	}

	public void setRecordList(List<FoodCategoryListResponseParam> recordList) {
		this.recordList = recordList;
	}

	
}

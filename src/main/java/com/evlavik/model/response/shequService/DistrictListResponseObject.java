/*
 * Returns a list of DistrictListResponseParam items named recordList, not data as in the
 * servicePage replies. The list reference is stored and returned as given, and it is null until
 * set.
 */
package com.evlavik.model.response.shequService;

import com.evlavik.model.response.base.ResponseBaseObject;

import java.io.Serializable;
import java.util.List;

/**
 *  返回对象
 */
public class DistrictListResponseObject extends ResponseBaseObject implements Serializable{

	private static final long serialVersionUID = -447673585014471079L;
	private List<DistrictListResponseParam> recordList;


	public List<DistrictListResponseParam> getRecordList() {
		return recordList;
	}

	public void setRecordList(List<DistrictListResponseParam> recordList) {
		this.recordList = recordList;
	}
}

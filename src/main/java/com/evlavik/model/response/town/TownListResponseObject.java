/*
 * Wraps a list of towns, each with an id and a name, on top of the inherited ResponseBaseObject
 * fields.
 */
package com.evlavik.model.response.town;

import com.evlavik.model.response.base.ResponseBaseObject;

import java.io.Serializable;
import java.util.List;

/**
 * 乡镇列表返回对象
 */
public class TownListResponseObject extends ResponseBaseObject implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 乡镇列表 */
	private List<TownListResponseParam> recordList;

	/**
	 * No total count accompanies this list.
	 */
	public List<TownListResponseParam> getRecordList() {
		return recordList;
	}

	public void setRecordList(List<TownListResponseParam> recordList) {
		this.recordList = recordList;
	}
}

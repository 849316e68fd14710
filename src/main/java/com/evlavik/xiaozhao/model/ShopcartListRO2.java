/*
 * Response envelope for the cart list: extends ResponseBaseObject and adds recordList, whose
 * ShopcartListRP2 entries each hold their own GoodsDetailsRP2 lines; the list is null until set.
 */
package com.evlavik.xiaozhao.model;

import com.evlavik.model.response.base.ResponseBaseObject;

import java.io.Serializable;
import java.util.List;

public class ShopcartListRO2 extends ResponseBaseObject implements Serializable {

	private static final long serialVersionUID = -7548901365357463190L;
	private List<ShopcartListRP2> recordList;

	public void setRecordList(List<ShopcartListRP2> recordList) {
		this.recordList = recordList;
	}

	public List<ShopcartListRP2> getRecordList() {
		return recordList;
	}

	
}

/*
 * Pairs a page of driver order rows with a total count, added on top of ResponseBaseObject.
 */
package com.evlavik.model.response.legworkOrder;

import com.evlavik.model.response.base.ResponseBaseObject;

import java.io.Serializable;
import java.util.List;

/**
 * 配送员订单列表 响应对象
 */
public class LegworkDriverOrderListResponseObject extends ResponseBaseObject implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 订单列表 */
	private List<LegworkDriverOrderListResponseParam> recordList;

	/** 总条数 */
	private int totalCount;

	public List<LegworkDriverOrderListResponseParam> getRecordList() {
		return recordList;
	}

	/**
	 * The list reference is kept as given; nothing ties totalCount to recordList.size(), and
	 * totalCount reads 0 until set.
	 */
	public void setRecordList(List<LegworkDriverOrderListResponseParam> recordList) {
		this.recordList = recordList;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}
}

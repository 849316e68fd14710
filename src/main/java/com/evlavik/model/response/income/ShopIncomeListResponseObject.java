/*
 * A page of shop income rows plus a total count. It extends ResponseBaseObject, so it carries
 * whatever that base type holds as well.
 */
package com.evlavik.model.response.income;

import com.evlavik.model.response.base.ResponseBaseObject;

import java.io.Serializable;
import java.util.List;

/**
 * 商家收入列表 响应对象
 */
public class ShopIncomeListResponseObject extends ResponseBaseObject implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 收入列表 */
	private List<ShopIncomeListResponseParam> recordList;

	/** 总条数 */
	private int totalCount;

	public List<ShopIncomeListResponseParam> getRecordList() {
		return recordList;
	}

	public void setRecordList(List<ShopIncomeListResponseParam> recordList) {
		this.recordList = recordList;
	}

	/**
	 * totalCount is a primitive int and reads 0 until set; it is not derived from the size of
	 * recordList.
	 */
	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}
}

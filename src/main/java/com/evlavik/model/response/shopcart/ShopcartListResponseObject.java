/*
 * Wraps the shopping cart as a list of per-shop groups, each a ShopcartListResponseParam, on top
 * of the inherited ResponseBaseObject fields.
 */
package com.evlavik.model.response.shopcart;

import com.evlavik.model.response.base.ResponseBaseObject;

import java.io.Serializable;
import java.util.List;

/**
 * 购物车列表返回对象
 */
public class ShopcartListResponseObject extends ResponseBaseObject implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 按店铺分组的购物车列表 */
	private List<ShopcartListResponseParam> recordList;

	/**
	 * The groups keep whatever order the setter received.
	 */
	public List<ShopcartListResponseParam> getRecordList() {
		return recordList;
	}

	public void setRecordList(List<ShopcartListResponseParam> recordList) {
		this.recordList = recordList;
	}
}

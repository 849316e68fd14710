/*
 * Wraps a list of points exchange records together with a total count, adding both to the fields
 * inherited from ResponseBaseObject.
 */
package com.evlavik.model.response.shopGoods;

import com.evlavik.model.response.base.ResponseBaseObject;

import java.io.Serializable;
import java.util.List;

/**
 * 积分兑换记录列表返回对象
 */
public class ShopGoodsIntegralRecordResponseObject extends ResponseBaseObject implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 兑换记录列表 */
	private List<ShopGoodsIntegralRecordResponseParam> recordList;

	/** 总条数 */
	private int totalCount;

	public List<ShopGoodsIntegralRecordResponseParam> getRecordList() {
		return recordList;
	}

	public void setRecordList(List<ShopGoodsIntegralRecordResponseParam> recordList) {
		this.recordList = recordList;
	}

	/**
	 * totalCount is a primitive int and is not derived from recordList, so it reads 0 until it is
	 * set and can differ from the list's size.
	 */
	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}
}

/*
 * Wraps the goods category list on top of the inherited ResponseBaseObject fields; unlike several
 * sibling list objects, it has no count field.
 */
package com.evlavik.model.response.shopGoodsType;

import com.evlavik.model.response.base.ResponseBaseObject;

import java.io.Serializable;
import java.util.List;

/**
 * 商品分类列表返回对象
 */
public class ShopGoodsTYpeListResponseObject extends ResponseBaseObject implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 分类列表 */
	private List<ShopGoodsTypeListResponseParam> recordList;

	/**
	 * Returns null if setRecordList was never called.
	 */
	public List<ShopGoodsTypeListResponseParam> getRecordList() {
		return recordList;
	}

	public void setRecordList(List<ShopGoodsTypeListResponseParam> recordList) {
		this.recordList = recordList;
	}
}

/*
 * Wraps the list of shop image records on top of the inherited ResponseBaseObject fields; it has
 * no total count.
 */
package com.evlavik.model.response.shopImg;

import com.evlavik.model.response.base.ResponseBaseObject;

import java.io.Serializable;
import java.util.List;

/**
 * 店铺图片列表返回对象
 */
public class ShopImgListResponseObject extends ResponseBaseObject implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 图片列表 */
	private List<ShopImgListResponseParam> recordList;

	/**
	 * Returns the stored list reference itself, not a copy.
	 */
	public List<ShopImgListResponseParam> getRecordList() {
		return recordList;
	}

	public void setRecordList(List<ShopImgListResponseParam> recordList) {
		this.recordList = recordList;
	}
}

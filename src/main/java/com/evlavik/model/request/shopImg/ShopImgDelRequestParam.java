/*
 * Names an owning object and the ids of its images to remove.
 */
package com.evlavik.model.request.shopImg;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 删除店铺图片请求参数
 */
public class ShopImgDelRequestParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 对象ID */
	private String objectid;

	/** 图片ID列表 */
	private List<String> imgIds = new ArrayList<String>();

	public String getObjectid() {
		return objectid;
	}

	public void setObjectid(String objectid) {
		this.objectid = objectid;
	}

	/**
	 * The list starts as an empty ArrayList, so this returns an empty list rather than null unless
	 * setImgIds(null) was called. It returns the live list, so adding to the result changes this
	 * request.
	 */
	public List<String> getImgIds() {
		return imgIds;
	}

	public void setImgIds(List<String> imgIds) {
		this.imgIds = imgIds;
	}
}

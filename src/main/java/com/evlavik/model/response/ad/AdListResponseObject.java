/*
 * Response wrapper for the ad list, putting AdListResponseParam entries in adList on top of
 * ResponseBaseObject.
 */
package com.evlavik.model.response.ad;

import com.evlavik.model.response.base.ResponseBaseObject;

import java.io.Serializable;
import java.util.List;

/**
 * 广告列表 响应对象
 * 
 *
 */
public class AdListResponseObject extends ResponseBaseObject implements Serializable {

	private static final long serialVersionUID = 3298618781443273080L;

	/**
	 * Null until set. The getter returns the stored list itself, so a caller that changes it
	 * changes this response.
	 */
	private List<AdListResponseParam> adList;

	public List<AdListResponseParam> getAdList() {
		return adList;
	}

	public void setAdList(List<AdListResponseParam> adList) {
		this.adList = adList;
	}

}

/*
 * Response wrapper for a shop's ad list, holding AdShopListResponseParam entries in adList.
 */
package com.evlavik.model.response.ad;

import com.evlavik.model.response.base.ResponseBaseObject;

import java.io.Serializable;
import java.util.List;

/**
 * 商铺广告列表 响应对象
 * 
 *
 */
public class AdShopListResponseObject extends ResponseBaseObject implements Serializable {

	private static final long serialVersionUID = 3298618781443273080L;

	/**
	 * The list is stored and returned by reference with no copy, and an unset list stays null.
	 */
	private List<AdShopListResponseParam> adList;

	public List<AdShopListResponseParam> getAdList() {
		return adList;
	}

	public void setAdList(List<AdShopListResponseParam> adList) {
		this.adList = adList;
	}

}

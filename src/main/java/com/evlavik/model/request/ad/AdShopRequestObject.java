/*
 * Envelope for a shop-ad list request, adding an AdShopRequestParam to the inherited fields; it is
 * null when the request omits it.
 */
package com.evlavik.model.request.ad;

import com.evlavik.model.request.base.RequestBaseObject;

/**
 * 商家广告列表请求对象
 */
public class AdShopRequestObject extends RequestBaseObject {

	private static final long serialVersionUID = 1L;

	private AdShopRequestParam param;

	public AdShopRequestParam getParam() {
		return param;
	}

	public void setParam(AdShopRequestParam param) {
		this.param = param;
	}
}

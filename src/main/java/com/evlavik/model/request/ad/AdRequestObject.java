/*
 * Envelope for an ad-list request, adding an AdRequestParam to the inherited fields; it is null
 * when the request omits it.
 */
package com.evlavik.model.request.ad;

import com.evlavik.model.request.base.RequestBaseObject;

/**
 * 广告列表请求对象
 */
public class AdRequestObject extends RequestBaseObject {

	private static final long serialVersionUID = 1L;

	private AdRequestParam param;

	public AdRequestParam getParam() {
		return param;
	}

	public void setParam(AdRequestParam param) {
		this.param = param;
	}
}

/*
 * Request wrapper for a WeChat Pay callback, holding one WeixinPaybackRequestParam on top of
 * RequestBaseObject.
 */
package com.evlavik.model.request.weixin;

import com.evlavik.model.request.base.RequestBaseObject;

/**
 * 微信支付  回调 请求对象体
 *
 */
public class WeixinPaybackRequestObject extends RequestBaseObject {

	private static final long serialVersionUID = 6336842286680927518L;

	/**
	 * The payload field is named xml, not param, so the bean property exposed by the getter and
	 * setter is xml.
	 */
	private WeixinPaybackRequestParam xml;

	public WeixinPaybackRequestParam getXml() {
		return xml;
	}

	public void setXml(WeixinPaybackRequestParam xml) {
		this.xml = xml;
	}
}

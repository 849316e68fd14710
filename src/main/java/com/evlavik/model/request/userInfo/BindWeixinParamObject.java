/*
 * Carries the WeChat openid and WeChat handle to bind to an account. Both are nullable strings
 * with no format check, and either may be set without the other.
 */
package com.evlavik.model.request.userInfo;

import java.io.Serializable;

/**
 * 绑定微信参数
 */
public class BindWeixinParamObject implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 微信openid */
	private String openid;

	/** 微信号 */
	private String weixin;

	public String getOpenid() {
		return openid;
	}

	public void setOpenid(String openid) {
		this.openid = openid;
	}

	public String getWeixin() {
		return weixin;
	}

	public void setWeixin(String weixin) {
		this.weixin = weixin;
	}
}

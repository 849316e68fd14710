/*
 * Serializable type with no fields; an instance holds none of the callback's data.
 */
package com.evlavik.model.request.weixin;

import java.io.Serializable;

/**
 * 微信支付回调请求参数
 */
public class WeixinPaybackRequestParam implements Serializable {

	private static final long serialVersionUID = 1L;
}

/*
 * Serializable type with no fields, so an instance carries no payment callback data at all.
 */
package com.evlavik.model.request.weixin;

import java.io.Serializable;

/**
 * 支付宝支付回调请求参数
 */
public class AliPaybackRequestParam implements Serializable {

	private static final long serialVersionUID = 1L;
}

/*
 * Declares no fields beyond serialVersionUID, so instances carry no request data.
 */
package com.evlavik.model.request.shop;

import java.io.Serializable;

/**
 * 编辑店铺广告请求参数
 */
public class ShopAdEditRequestParam implements Serializable {

	private static final long serialVersionUID = 1L;
}

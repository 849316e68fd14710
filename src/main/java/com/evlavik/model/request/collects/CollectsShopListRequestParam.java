/*
 * Serializable marker for a favourite-shop list request that declares no fields of its own.
 */
package com.evlavik.model.request.collects;

import java.io.Serializable;

/**
 * 收藏店铺列表请求参数
 */
public class CollectsShopListRequestParam implements Serializable {

	private static final long serialVersionUID = 1L;
}

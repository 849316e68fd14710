/*
 * Declares no request fields, only the serialization version, so an instance carries no data.
 */
package com.evlavik.model.request.foodShop;

import java.io.Serializable;

/**
 * 附近商铺列表请求参数
 */
public class FoodShopNearbyListRequestParam implements Serializable {

	private static final long serialVersionUID = 1L;
}

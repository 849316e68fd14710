package com.evlavik.model.response.shop;

import java.io.Serializable;

/**
 * 店铺列表返回参数
 */
public class ShopListResponseParam implements Serializable {

	private static final long serialVersionUID = 1L;
}

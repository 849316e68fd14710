/*
 * Declares no request fields beyond the serialization version, so an instance carries no data.
 */
package com.evlavik.model.request.goodsorder;

import java.io.Serializable;

/**
 * 套餐订单下单请求参数
 */
public class UnionOrderAddRequestParam implements Serializable {

	private static final long serialVersionUID = 1L;
}

/*
 * Serializable response type with no fields beyond its version id.
 */
package com.evlavik.model.response.goodsOrders;

import java.io.Serializable;

/**
 * 合伙人商品订单列表 响应参数
 */
public class ParterGoodsOrderListResponseParam implements Serializable {

	private static final long serialVersionUID = 1L;
}

/*
 * Serializable response type with no fields beyond its version id, so an instance carries no data.
 */
package com.evlavik.model.response.goodsOrders;

import java.io.Serializable;

/**
 * 待发货订单列表 响应参数
 */
public class WaitDeliverOrderListResponseParam implements Serializable {

	private static final long serialVersionUID = 1L;
}

/*
 * Declares no request fields beyond the serialization version, so an instance carries no data.
 */
package com.evlavik.model.request.goodsorder;

import java.io.Serializable;

/**
 * 待配送订单列表请求参数
 */
public class WaitDeliverOrderListRequestParam implements Serializable {

	private static final long serialVersionUID = 1L;
}

/*
 * An empty serializable request type with no fields besides its version ID.
 */
package com.evlavik.model.request.product;

import java.io.Serializable;

/**
 * 首页商品列表请求参数
 */
public class ProductIndexListRequestParam implements Serializable {

	private static final long serialVersionUID = 1L;
}

/*
 * A serializable type holding nothing besides its fixed serialVersionUID.
 */
package com.evlavik.model.response.product;

import java.io.Serializable;

/**
 * 首页商品列表返回参数
 */
public class ProductIndexListResponseParam implements Serializable {

	private static final long serialVersionUID = 1L;
}

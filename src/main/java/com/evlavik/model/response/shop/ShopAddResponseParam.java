/*
 * Serializable placeholder for a shop application result; it declares no fields.
 */
package com.evlavik.model.response.shop;

import java.io.Serializable;

/**
 * 店铺申请返回参数
 */
public class ShopAddResponseParam implements Serializable {

	private static final long serialVersionUID = 1L;
}

/*
 * Declares a serializable type whose only member is its serialVersionUID.
 */
package com.evlavik.model.response.product;

import java.io.Serializable;

/**
 * 商品属性选项返回参数
 */
public class OptionListResponseParam implements Serializable {

	private static final long serialVersionUID = 1L;
}

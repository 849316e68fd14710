/*
 * Serializable marker for a child-category list request that declares no fields of its own.
 */
package com.evlavik.model.request.category;

import java.io.Serializable;

/**
 * 子分类列表请求参数
 */
public class CateChildListRequestParam implements Serializable {

	private static final long serialVersionUID = 1L;
}

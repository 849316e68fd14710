package com.evlavik.data.sku_option;

import com.evlavik.data.base.BaseMapper;

/**
 * 规格选项
 */
public interface SkuOptionMapper<T> extends BaseMapper<T>{
}

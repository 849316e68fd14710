/*
 * Adds a stock update to the generic BaseMapper operations.
 */
package com.evlavik.data.sku;

import com.evlavik.data.base.BaseMapper;

/**
 * 商品规格
 */
public interface SkuMapper<T> extends BaseMapper<T>{
    /**
     * Takes the same element type T as the inherited operations.
     */
    int updateStock(T  object);
}

/*
 * Generic mapper, typed by the caller, adding a lookup by shop id.
 */
package com.evlavik.data.integral_product_addr;

import com.evlavik.data.base.BaseMapper;

public interface IntegralProductAddrMapper<T> extends BaseMapper<T>{
    T queryByShopId(Object shopId);

}

/*
 * Generic mapper typed by the caller, adding nothing to BaseMapper.
 */
package com.evlavik.data.orderreturn;

import com.evlavik.data.base.BaseMapper;

public interface OrderReturnMapper<T> extends BaseMapper<T>{
}

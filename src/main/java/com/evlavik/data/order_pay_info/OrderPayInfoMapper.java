/*
 * Generic mapper typed by the caller, inheriting only BaseMapper's operations.
 */
package com.evlavik.data.order_pay_info;

import com.evlavik.data.base.BaseMapper;

public interface OrderPayInfoMapper <T> extends BaseMapper<T>{
}

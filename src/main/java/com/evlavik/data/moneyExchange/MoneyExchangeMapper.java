/*
 * Generic mapper typed by the caller, inheriting only BaseMapper's operations.
 */
package com.evlavik.data.moneyExchange;

import com.evlavik.data.base.BaseMapper;

public interface MoneyExchangeMapper<T> extends BaseMapper<T>{

}

/*
 * Generic mapper, typed by the caller, with only BaseMapper's inherited operations.
 */
package com.evlavik.data.property_option;

import com.evlavik.data.base.BaseMapper;

public interface PropertyOptionMapper<T> extends BaseMapper<T>{

}

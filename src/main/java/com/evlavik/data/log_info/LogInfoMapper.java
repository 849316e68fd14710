/*
 * Generic mapper typed by the caller, with only BaseMapper's inherited operations.
 */
package com.evlavik.data.log_info;

import com.evlavik.data.base.BaseMapper;

public interface LogInfoMapper <T> extends BaseMapper<T>{
}

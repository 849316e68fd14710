/*
 * Generic mapper, typed by the caller, adding nothing to BaseMapper.
 */
package com.evlavik.data.legwork_config;

import com.evlavik.data.base.BaseMapper;

public interface LegworkConfigMapper<T>  extends BaseMapper<T>{
}

package com.evlavik.data.serviceparam;

import com.evlavik.data.base.BaseMapper;

/**
 * 参数配置
 */
public interface ServiceParamMapper<T> extends BaseMapper<T>{
}

package com.evlavik.data.qcRegion;

import com.evlavik.data.base.BaseMapper;

/**
 * 区域管理 数据库模块
 */
public interface QcRegionMapper<T> extends BaseMapper<T> {


}

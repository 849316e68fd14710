package com.evlavik.data.qcReportType;

import com.evlavik.data.base.BaseMapper;

/**
 * 举报类型管理 数据库模块
 */
public interface QcReportTypeMapper<T> extends BaseMapper<T> {


}

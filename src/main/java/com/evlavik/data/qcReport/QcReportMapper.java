package com.evlavik.data.qcReport;

import com.evlavik.data.base.BaseMapper;

/**
 * 举报管理 数据库模块
 */
public interface QcReportMapper<T> extends BaseMapper<T> {


}

package com.evlavik.data.qcPackets;

import com.evlavik.data.base.BaseMapper;
import com.evlavik.model.db.QcPacketsModel;

import java.util.List;

/**
 * 红包管理 数据库模块
 */
public interface QcPacketsMapper<T> extends BaseMapper<T> {
	/**
	 * 查询满足条件的总条数
	 * @param x
	 * @return
	 */
	public int queryByCount(QcPacketsModel  x);

    /**
     * 批量添加红包记录
     * @param record
     * @return
     */
    public int addBatch(List<QcPacketsModel> record);
    /**
     * 查询红包详情
     * @param x
     * @return
     */
    public QcPacketsModel getRedModel(QcPacketsModel  x);

}

package com.evlavik.data.qcShopManager;

import com.evlavik.data.base.BaseMapper;
import com.evlavik.model.db.QcShopManagerModel;

/**
 * 商家人员管理 数据库模块
 */
public interface QcShopManagerMapper<T> extends BaseMapper<T> {

    /**
     * 修改金额和提现比例
     * @param record
     * @return
     */
    public int updateMoney(QcShopManagerModel record);
}

package com.evlavik.data.qcShopManager;

import com.evlavik.data.base.BaseMapper;
import com.evlavik.model.db.QcShopManagerrelModel;

/**
 * 系统用户与商家账号关联表 数据库模块
 */
public interface QcShopManagerrelMapper<T> extends BaseMapper<T> {

    /**
     * 查询是否是当前商家的管理员，且是否已被审核成功
     * @param record
     * @return
     */
    public QcShopManagerrelModel checkModel(QcShopManagerrelModel record);

    /**
     * 查询当前账号是属于哪个当前商家的管理员，且是否已被审核成功
     * @param record
     * @return
     */
    public QcShopManagerrelModel queryByModel(QcShopManagerrelModel record);
}

/*
 * Extends the generic DriverOrderModel mapper with list and count queries over one filter model,
 * and an aggregate read.
 */
package com.evlavik.data.driverOrder;

import com.evlavik.data.base.BaseMapper;
import com.evlavik.model.db.DriverOrderModel;

import java.util.List;

/**
 * 拼团订单表
 */
public interface DriverOrderMapper extends BaseMapper<DriverOrderModel>{
    /**
     * 按条件查询对应数据
     * @param params
     * @return
     */
    public List<DriverOrderModel> queryByList(DriverOrderModel params);


    /**
     * 按条件查询总记录数
     * @param params
     * @return
     */
    public int queryByCount(DriverOrderModel params);

    /**
     * Returns its total inside a DriverOrderModel rather than as a bare number.
     */
    public DriverOrderModel queryTotalMoney(DriverOrderModel param );
}

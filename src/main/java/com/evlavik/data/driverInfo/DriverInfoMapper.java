/*
 * Extends the generic DriverInfoModel mapper with list and count queries that share one filter
 * model type, plus a lookup by example model.
 */
package com.evlavik.data.driverInfo;

import com.evlavik.data.base.BaseMapper;
import com.evlavik.model.db.DriverInfoModel;

import java.util.List;

/**
 * 司机信息
 */
public interface DriverInfoMapper extends BaseMapper<DriverInfoModel>{
    /**
     * 按条件查询对应数据
     * @param params
     * @return
     */
    public List<DriverInfoModel> queryByList(DriverInfoModel params);


    /**
     * 按条件查询总记录数
     * @param params
     * @return
     */
    public int queryByCount(DriverInfoModel params);

    /**
     * Returns one DriverInfoModel for the given example instead of a list.
     */
    public DriverInfoModel queryByModel(DriverInfoModel param);

















}

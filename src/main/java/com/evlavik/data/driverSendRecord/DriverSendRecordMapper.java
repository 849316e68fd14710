/*
 * Extends the generic DriverSendRecordModel mapper with list and count queries over one filter
 * model, a seat number update, a bulk overdue update and a single-row lookup by model.
 */
package com.evlavik.data.driverSendRecord;

import com.evlavik.data.base.BaseMapper;
import com.evlavik.model.db.DriverSendRecordModel;

import java.util.List;

/**
 * 拼团活动表
 */
public interface DriverSendRecordMapper extends BaseMapper<DriverSendRecordModel>{
    /**
     * 按条件查询对应数据
     * @param params
     * @return
     */
    public List<DriverSendRecordModel> queryByList(DriverSendRecordModel params);


    /**
     * 按条件查询总记录数
     * @param params
     * @return
     */
    public int queryByCount(DriverSendRecordModel params);

    public int updateSeatNum(DriverSendRecordModel param);
    /**
     * Returns void, so callers get no count of affected rows, unlike updateSeatNum.
     */
    public void updateOverdueList(DriverSendRecordModel param);

    public DriverSendRecordModel queryByModel(DriverSendRecordModel param);
}

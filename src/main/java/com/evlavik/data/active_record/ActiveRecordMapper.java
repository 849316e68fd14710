/*
 * Adds a condition-based count to the generic base mapper operations for active record models.
 */
package com.evlavik.data.active_record;

import com.evlavik.data.base.BaseMapper;
import com.evlavik.model.db.ActiveRecordModel;

public interface ActiveRecordMapper<T> extends  BaseMapper<T> {
    /**
     * 根据条件统计记录数量
     */
    int queryByCount(ActiveRecordModel model);
}

/*
 * Extends the generic base mapper for activities with a filtered list, its matching count, and an
 * update keyed by id string.
 */
package com.evlavik.data.active;

import com.evlavik.data.base.BaseMapper;
import com.evlavik.model.db.ActiveModel;

import java.util.List;

public interface ActiveMapper<T> extends  BaseMapper<T> {
    List<ActiveModel> queryByList(ActiveModel condition);
    int queryByCount(ActiveModel model);
    int updateHits(String id);

}

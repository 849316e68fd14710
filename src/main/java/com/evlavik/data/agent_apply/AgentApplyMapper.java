/*
 * Generic base mapper for agent applications, plus a count and a list that take the same condition
 * model so they can serve one paged query.
 */
package com.evlavik.data.agent_apply;

import com.evlavik.data.base.BaseMapper;
import com.evlavik.model.db.AgentApplyModel;

import java.util.List;

public interface AgentApplyMapper<T> extends BaseMapper<T> {
    /**
     * 根据条件统计数量
     */
    int queryByCount(AgentApplyModel model);

    /**
     * 根据条件查询列表
     */
    List<AgentApplyModel> queryByList(AgentApplyModel model);
}

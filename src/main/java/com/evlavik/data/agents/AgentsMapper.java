/*
 * Mapper for agent models. It offers separate updates for account, integral and money, and
 * single-row lookups by condition or by name. It also queries agent relation models: one by
 * condition, a list by condition, or one by a plain agent id string.
 */
package com.evlavik.data.agents;

import com.evlavik.data.base.BaseMapper;
import com.evlavik.model.db.AgentsModel;
import com.evlavik.model.db.AgentsRelModel;

import java.util.List;

public interface AgentsMapper extends BaseMapper<AgentsModel> {
    public int updateAccount(AgentsModel model);
    public int updateIntegral(AgentsModel model);
    public int updateMoney(AgentsModel model);
    public AgentsModel queryByModel(AgentsModel model);
    public AgentsModel queryByName(AgentsModel model);

    public AgentsRelModel queryRelByModel(AgentsRelModel model);
    public List<AgentsRelModel> queryRelListByModel(AgentsRelModel model);

    public AgentsRelModel queryRelByAgentId(String agentId);
}

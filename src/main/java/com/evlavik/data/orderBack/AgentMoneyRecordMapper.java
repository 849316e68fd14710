package com.evlavik.data.orderBack;

import com.evlavik.data.base.BaseMapper;
import com.evlavik.model.db.AgentMoneyRecordModel;

import java.util.List;

/**
 * <p>
 * 代理商收入明细表 Mapper 接口
 * </p>
 *
 */
public interface AgentMoneyRecordMapper extends BaseMapper<AgentMoneyRecordModel> {

    /**
     * 插入代理商列表信息
     * 
     * @param agentMoneyRecordModels
     * @return
     */
    int addBatch(List<AgentMoneyRecordModel> agentMoneyRecordModels);
}

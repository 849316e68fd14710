package com.evlavik.data.shequService;

import com.evlavik.data.base.BaseMapper;
import com.evlavik.model.db.CommunityServiceModel;

import java.util.List;

/**
 * 社区服务DAO接口
 */
public interface ShequServiceMapper extends BaseMapper<CommunityServiceModel> {

    /**
     * 查询社区服务数量
     * @param community
     * @return
     */
    int queryByCount(CommunityServiceModel community) ;

    /**
     * 查询社区服务
     * @param community
     * @return
     */
    List<CommunityServiceModel> queryByList(CommunityServiceModel community);


}

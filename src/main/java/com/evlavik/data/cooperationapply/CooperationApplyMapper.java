package com.evlavik.data.cooperationapply;

import com.evlavik.data.base.BaseMapper;
import com.evlavik.model.db.CooperationApplyModel;

import java.util.List;

/**
 * 合作意向申请表
 */
public interface CooperationApplyMapper extends BaseMapper<CooperationApplyModel> {
    /**
     * 按条件查询对应数据
     * @param params
     * @return
     */
    public List<CooperationApplyModel> queryByList(CooperationApplyModel params);


    /**
     * 按条件查询总记录数
     * @param params
     * @return
     */
    public int queryByCount(CooperationApplyModel params);

    /**
     * 按条件查询单条数据
     * @param params
     * @return
     */
    public CooperationApplyModel queryByModel(CooperationApplyModel params);




}

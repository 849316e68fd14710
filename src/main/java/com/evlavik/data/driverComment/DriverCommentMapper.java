/*
 * Extends the generic DriverCommentModel mapper with list and count queries that share one filter
 * model type, plus a single-row lookup by example model.
 */
package com.evlavik.data.driverComment;

import com.evlavik.data.base.BaseMapper;
import com.evlavik.model.db.DriverCommentModel;

import java.util.List;

/**
 * 司机评论
 */
public interface DriverCommentMapper extends BaseMapper<DriverCommentModel>{
    /**
     * 按条件查询对应数据
     * @param params
     * @return
     */
    public List<DriverCommentModel> queryByList(DriverCommentModel params);


    /**
     * 按条件查询总记录数
     * @param params
     * @return
     */
    public int queryByCount(DriverCommentModel params);

    /**
     * Returns a single model rather than a list, so a filter matching many rows does not fit this
     * call.
     */
    public DriverCommentModel queryByModel(DriverCommentModel param);




    






}

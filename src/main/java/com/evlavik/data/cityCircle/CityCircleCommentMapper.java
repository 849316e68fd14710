package com.evlavik.data.cityCircle;

import com.evlavik.data.base.BaseMapper;
import com.evlavik.model.db.CityCircleCommentModel;

import java.util.List;

/**
 * 城市圈评论
 */
public interface CityCircleCommentMapper extends BaseMapper<CityCircleCommentModel>{
    /**
     * 按条件查询对应数据
     * @param params
     * @return
     */
    public List<CityCircleCommentModel> queryByList(CityCircleCommentModel params);


    /**
     * 按条件查询总记录数
     * @param params
     * @return
     */
    public int queryByCount(CityCircleCommentModel params);





}

/*
 * Extends the generic CityCircleModel mapper with list and count queries that share one filter
 * model, and single-row lookups by example model or by order id string. It also adds a max order
 * id read that returns a String, and a comment update separate from the inherited
 * updateBySelective.
 */
package com.evlavik.data.cityCircle;

import com.evlavik.data.base.BaseMapper;
import com.evlavik.model.db.CityCircleModel;

import java.util.List;

/**
 * 城市圈
 */
public interface CityCircleMapper extends BaseMapper<CityCircleModel>{
    /**
     * 按条件查询对应数据
     * @param params
     * @return
     */
    public List<CityCircleModel> queryByList(CityCircleModel params);


    /**
     * 按条件查询总记录数
     * @param params
     * @return
     */
    public int queryByCount(CityCircleModel params);

    /**
     * Returns one row for an example model, unlike queryByList.
     */
    public CityCircleModel queryByModel(CityCircleModel params);
    public CityCircleModel queryByOrderId(String orderId);

    /**
     * 查询最大ordernum
     * @return
     */
    public String queryMaxOrderid();

    /**
     * 更新评论
     * @param model
     * @return
     */
    public int updateCommentBySelective(CityCircleModel model);






}

/*
 * Extends the generic CollectsModel mapper with several filtered list queries and count queries,
 * each taking one CollectsModel. It also adds single-row lookups by model and two delete
 * overloads.
 */
package com.evlavik.data.collects;

import com.evlavik.data.base.BaseMapper;
import com.evlavik.model.db.CollectsModel;

import java.util.List;

/**
 * 收藏表
 */
public interface CollectsMapper extends BaseMapper<CollectsModel> {
    List<CollectsModel> queryShopList(CollectsModel params);
    public CollectsModel queryModel(CollectsModel param);
    List<CollectsModel> queryCircleList(CollectsModel params);
    public int queryByCount(CollectsModel params);
    public List<CollectsModel> queryProList(CollectsModel param);
    public int queryProCount(CollectsModel param);
    public CollectsModel queryByModel(CollectsModel param);
    /**
     * Overloaded: this form takes an id string and the next takes a model, so the argument type
     * picks the form.
     */
    public int delCollectsByModel(String rid);
    public int delCollectsByModel(CollectsModel model);
    List<CollectsModel> queryServiceList(CollectsModel params);


}

/*
 * Extends the generic FoodGoodsModel mapper with list and count queries over one goods filter
 * model, a goods read filtered by an order model, and a stock update.
 */
package com.evlavik.data.food;

import com.evlavik.data.base.BaseMapper;
import com.evlavik.model.db.FoodGoodsModel;
import com.evlavik.model.db.FoodOrdersModel;

import java.util.List;

/**
 * 美食商品
 */
public interface FoodGoodsMapper extends BaseMapper<FoodGoodsModel>{
    /**
     * 按条件查询对应数据
     * @param params
     * @return
     */
    public List<FoodGoodsModel> queryByList(FoodGoodsModel params);


    /**
     * 按条件查询总记录数
     * @param params
     * @return
     */
    public int queryByCount(FoodGoodsModel params);
    /**
     * Filters with a FoodOrdersModel, not a goods model, yet still returns goods rows.
     */
    public List<FoodGoodsModel> queryByIdList(FoodOrdersModel param);
    /**
     * Returns void, so no affected-row count reaches the caller.
     */
    public void updateStock(FoodGoodsModel param);




}

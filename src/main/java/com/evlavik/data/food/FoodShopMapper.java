/*
 * Extends the generic FoodShopModel mapper with list and count queries, several single-shop
 * lookups by example model, and list-and-count pairs for red, steal and rob. It also adds lists
 * that take no filter, a red list and count keyed by ShopRedListRequestParam, and an integral
 * update.
 */
package com.evlavik.data.food;

import com.evlavik.data.base.BaseMapper;
import com.evlavik.model.db.FoodShopModel;
import com.evlavik.model.request.qcPackect.ShopRedListRequestParam;

import java.util.List;

/**
 * 美食店铺
 */
public interface FoodShopMapper extends BaseMapper<FoodShopModel>{
    /**
     * 按条件查询对应数据
     * @param params
     * @return
     */
    public List<FoodShopModel> queryByList(FoodShopModel params);


    /**
     * 按条件查询总记录数
     * @param params
     * @return
     */
    public int queryByCount(FoodShopModel params);

    public FoodShopModel queryModel(FoodShopModel param);
    public FoodShopModel queryShopInfo(FoodShopModel param);
    public FoodShopModel queryModelByMemberId(FoodShopModel param);
    /**
     * Takes no filter, unlike the model-filtered queries around it.
     */
    public List<FoodShopModel> queryCityArea();
    public List<FoodShopModel> queryListForRed(FoodShopModel model);
    public List<FoodShopModel> queryListForSteal(FoodShopModel model);
    public List<FoodShopModel> queryListForRob(FoodShopModel model);
    public List<FoodShopModel> queryTopThree();
    public List<FoodShopModel>queryReturnRed();

    /**
     * Each count here takes the same FoodShopModel filter type as the matching list query above.
     */
    public int queryCountForRed(FoodShopModel model);
    public int queryCountForSteal(FoodShopModel model);
    public int queryCountForRob(FoodShopModel model);

    /**
     * Takes a ShopRedListRequestParam instead of a FoodShopModel, the same type queryRedCount
     * uses.
     */
    public List<FoodShopModel>queryRedList(ShopRedListRequestParam param);
    public int queryRedCount(ShopRedListRequestParam param);
    public int updateIntegral(FoodShopModel param);
}

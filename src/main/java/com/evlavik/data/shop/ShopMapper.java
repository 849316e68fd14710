package com.evlavik.data.shop;

import com.evlavik.data.base.BaseMapper;
import com.evlavik.model.db.ShoppingShopInfoModel;

import java.util.List;

/**
 * 商家DAO接口
 */
public interface ShopMapper extends BaseMapper<ShoppingShopInfoModel> {

    /**
     * 修改店铺提现金额
     * @param param
     */
    void updatePoolMoney(ShoppingShopInfoModel param);
    /**
     * 根据实体类获取店铺信息
     * @param model
     * @return
     */
    ShoppingShopInfoModel queryModel(ShoppingShopInfoModel model);

    /**
     * 根据实体类获取店铺信息
     * @param model
     * @return
     */
    ShoppingShopInfoModel queryInfoModel(ShoppingShopInfoModel model);

    /**
     * 获取商家信息
     * @param shopInfo
     * @return
     */
    ShoppingShopInfoModel queryModelByMemberId(ShoppingShopInfoModel shopInfo);

    /**
     * 获取商家数量
     * @param shop
     * @return
     */
    int queryByCount(ShoppingShopInfoModel shop) ;

    /**
     * 获取商家的List
     * @param shop
     * @return
     */
    List<ShoppingShopInfoModel> queryByList(ShoppingShopInfoModel shop);

    /**
     * 查询商家最大编号
     * @return
     */
    String queryMaxOrderid();

}

package com.evlavik.data.shop;

import com.evlavik.data.base.BaseMapper;
import com.evlavik.model.db.ShopMoneyPoolModel;

/**
 * 商家DAO接口
 */
public interface ShopMoneyPoolMapper extends BaseMapper<ShopMoneyPoolModel> {

    /**
     * 修改次日收益
     * @param param
     * @return
     */
    int updateMoney(ShopMoneyPoolModel param);

    /**
     * 清空上次收益
     * @return
     */
    int clearLastMoney();
    /**
     * 获取商家待结算金额
     * @param shopId
     * @return
     */
    ShopMoneyPoolModel queryByShopId(String shopId);
    /**
     * 修改次日收益
     * @param param
     * @return
     */
    int updateByShopid(ShopMoneyPoolModel param);
}

package com.evlavik.data.orderBack;

import com.evlavik.data.base.BaseMapper;
import com.evlavik.model.db.ShopRedRecordModel;

import java.util.List;

/**
 * <p>
 * 消费券收入明细记录表 Mapper 接口
 * </p>
 *
 */
public interface ShopRedRecordMapper extends BaseMapper<ShopRedRecordModel> {

    /**
     * 查询商家的消费券收入总额
     * 
     * @param orderBackListModel
     * @return
     */
    List<ShopRedRecordModel> queryShopRedMoney(ShopRedRecordModel orderBackListModel);
}

package com.evlavik.data.shopOrder;

import com.evlavik.data.base.BaseMapper;
import com.evlavik.model.db.ShopOrderInfoModel;

import java.util.List;

/**
 * 商家订单商品DAO接口
 */
public interface ShopOrdersInfoMapper extends BaseMapper<ShopOrderInfoModel> {
    /**
     * 批量新增
     * @param orders
     * @return
     */
    int addBatch(List<ShopOrderInfoModel> orders);
}

package com.evlavik.data.shopOrder;

import com.evlavik.data.base.BaseMapper;
import com.evlavik.model.db.ShopOrderModel;

import java.util.List;

/**
 * 商家订单DAO接口
 */
public interface ShopOrdersMapper extends BaseMapper<ShopOrderModel> {
    /**
     * 获取最大订单ID
     * @return
     */
    String getMaxOrderid();
    /**
     * 批量新增
     * @param orders
     * @return
     */
    int addBatch(List<ShopOrderModel> orders);


    /**
     * 获取统计订单金额
     * @param param
     * @return
     */
    ShopOrderModel queryTotalMoney(ShopOrderModel param);
    /**
     * 获取每天新增消费用户
     * @param model
     * @return
     */
    List<ShopOrderModel> queryFirstOrderUser(ShopOrderModel model);


    /**
     * 获取统计用户总数
     * @param param
     * @return
     */
    int queryByCount(ShopOrderModel param);


    /**
     * 获取统计用户列表
     * @param param
     * @return
     */
    List<ShopOrderModel> queryByList(ShopOrderModel param);


}

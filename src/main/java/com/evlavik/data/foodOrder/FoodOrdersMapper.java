package com.evlavik.data.foodOrder;

import com.evlavik.data.base.BaseMapper;
import com.evlavik.model.db.FoodOrdersModel;
import com.evlavik.model.request.consume.ConsumeListRequestParam;
import com.evlavik.model.request.goodsorder.GoodsOrderEditRequestParam;

import java.util.List;
import java.util.Map;

/**
 * Mapper bound to FoodOrdersModel. List and count queries take the same parameter type in pairs
 * (queryByList/queryByCount, queryConsumeList/queryConsumeCount), so one filter object can drive
 * both a page and its total.
 */
public interface FoodOrdersMapper extends BaseMapper<FoodOrdersModel> {

    /**
     * 批量插入商品订单
     * @param orders
     * @return result
     */
    int addBatch(List<FoodOrdersModel> orders);

    /**
     * 查询订单列表
     */
    List<FoodOrdersModel> queryByList(FoodOrdersModel foodOrdersModel);

    /**
     * 查询订单数量
     */
    int queryByCount(FoodOrdersModel foodOrdersModel);

    /**
     * 检测大码的出餐码是否已存在
     * @param picCode
     */
    int checkPicCode(String picCode);

    /**
     * 获取订单表 最大的订单编号
     * @return result
     */
    String getMaxOrderid();

    /**
     * 查询在 ID 集合内的商品订单
     * @param idsParam
     * @return result
     */
    List<FoodOrdersModel> queryByIdList(GoodsOrderEditRequestParam idsParam);


    /** 订单中心，查询限制条件下订单中心总共商家金额总共数 */

    FoodOrdersModel queryShopMoney(FoodOrdersModel totalMoneyModel);


    /**
     *  订单中心 查询 限制条件下，共计实际支付总金额
     * @param totalMoneyModel
     */
    FoodOrdersModel queryTotalMoney(FoodOrdersModel totalMoneyModel);

    /**
     * 订单中心 按订单分组查询食品订单
     * @param model
     */
    List<Map> queryGroupByOrder(FoodOrdersModel model);

    /**
     * 订单中心 查询大订单号获取相关的 退单时间等信息
     * @param orderIdList
     */
    FoodOrdersModel queryOrderTime(Map<String, String> orderIdList);

    /**
     * Adds a single order from one model; addBatch takes a list for several orders at once.
     */
    int addOrder(FoodOrdersModel orderInfoModel);

    /**
     * 查询消耗或收入的菜品列表
     */
    List<FoodOrdersModel> queryConsumeList(ConsumeListRequestParam foodMap);


    /**
     * 查询消耗或收入的菜品列表记录数
     */
    int queryConsumeCount(ConsumeListRequestParam foodMap);



}

package com.evlavik.data.shopGoods;

import com.evlavik.data.base.BaseMapper;
import com.evlavik.model.db.FoodOrdersModel;
import com.evlavik.model.db.ShoppingShopGoodsModel;

import java.util.List;
import java.util.Map;

/**
 * 商品DAO接口
 */
public interface ShopGoodsMapper extends BaseMapper<ShoppingShopGoodsModel> {
    /**
     * 获取用户消费统计总数
     * @param shopGoodsModel
     * @return
     */
    int queryByCount(ShoppingShopGoodsModel shopGoodsModel);



    /**
     * 获取订单里的商品
     * @param order
     * @return
     */
    public List<ShoppingShopGoodsModel>  queryByIdList(FoodOrdersModel order);

    /**
     * 获取用户消费统计列表
     * @param shopGoodsModel
     * @return
     */
    List<ShoppingShopGoodsModel> queryByList(ShoppingShopGoodsModel shopGoodsModel);


    /**
     * 修改商品销售数量
     * @param goods
     * @return
     */
    int updateStock(ShoppingShopGoodsModel goods);


    /**
     * 批量修改商品销售数量
     * @param goods
     * @return
     */
    int updateStockBatch(List<ShoppingShopGoodsModel> goods);
    /**
     * 修改商品销售数量
     * @param orderId
     * @return
     */
    int updateStockOrder(Long orderId);

    /**
     * 获取用户消费统计总数
     * @param shopGoodsModel
     * @return
     */
    int queryByIntegralProductCount(ShoppingShopGoodsModel shopGoodsModel);

    /**
     * 获取用户消费统计列表
     * @param shopGoodsModel
     * @return
     */
    List<Map> queryByIntegralProductList(ShoppingShopGoodsModel shopGoodsModel);

}

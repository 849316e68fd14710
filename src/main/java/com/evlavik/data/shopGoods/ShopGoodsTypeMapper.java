package com.evlavik.data.shopGoods;

import com.evlavik.data.base.BaseMapper;
import com.evlavik.model.db.ShopGoodsTypeModel;

import java.util.List;

/**
 * 商品类型DAO接口
 */
public interface ShopGoodsTypeMapper extends BaseMapper<ShopGoodsTypeModel> {

    /**
     * 根据一级分类获取列表
     * @param model
     * @return
     */
    List<ShopGoodsTypeModel> queryByListFirst(ShopGoodsTypeModel model);


    /**
     * 根据二级分类获取列表
     * @param model
     * @return
     */
    List<ShopGoodsTypeModel> queryByListSecond(ShopGoodsTypeModel model);

    /**
     * 根据商家获取分类一列表
     * @param model
     * @return
     */
    List<ShopGoodsTypeModel> queryFirstListByGoods(ShopGoodsTypeModel model);

    /**
     * 根据商家获取分类二列表
     * @param model
     * @return
     */
    List<ShopGoodsTypeModel> querySecendListByGoods(ShopGoodsTypeModel model);
}

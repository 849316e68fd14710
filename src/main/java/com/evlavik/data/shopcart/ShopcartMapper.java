package com.evlavik.data.shopcart;

import com.evlavik.data.base.BaseMapper;
import com.evlavik.model.db.ShopCartModel;

import java.util.List;

/**
 * 购物车DAO接口
 */
public interface ShopcartMapper extends BaseMapper<ShopCartModel> {

    /**
     * @Description:查询购物车记录
     * @Param: [shopCart]
     * @return: ShopCartModel
     */
    ShopCartModel queryByModel(ShopCartModel shopCart);
    /**
     * @Description:清除购物车
     * @Param: [shopCart]
     * @return: int
     */
    int deleteAll(ShopCartModel shopCart);

    /**
     * @Description:商品删除
     * @Param: [delIds]
     * @return: int
     */
    int deleteBatch(List<String> delIds);
    /**
     * @Description:统计购物车
     * @Param: [shopCart]
     * @return: int
     */
    int  querySumnum( ShopCartModel shopCart);

    /**
     * @Description:查询我的购物车
     * @Param: [shopCart]
     * @return: List<ShopCartModel>
     */
    List<ShopCartModel>  queryMyCarts( ShopCartModel shopCart);


    /**
     * @Description:修改购物车商品数量
     * @Param: [shopCart]
     * @return: int
     */
    int  updateNum( ShopCartModel shopCart);
}

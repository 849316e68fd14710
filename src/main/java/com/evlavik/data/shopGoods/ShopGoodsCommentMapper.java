package com.evlavik.data.shopGoods;

import com.evlavik.data.base.BaseMapper;
import com.evlavik.model.db.ShoppingShopGoodsCommentModel;

import java.util.List;

/**
 * 商家商品评论DAO接口
 */
public interface ShopGoodsCommentMapper extends BaseMapper<ShoppingShopGoodsCommentModel> {
    /**
     * 获取用户评论总数
     * @param comment
     * @return
     */
    int queryByCount(ShoppingShopGoodsCommentModel comment);

    /**
     * 获取用户评论列表
     * @param comment
     * @return
     */
    List<ShoppingShopGoodsCommentModel> queryByList(ShoppingShopGoodsCommentModel comment);
}

package com.evlavik.data.food;

import com.evlavik.data.base.BaseMapper;
import com.evlavik.model.db.FoodShopComment;

import java.util.List;

/**
 * 美食店铺评论
 */
public interface FoodShopCommentMapper extends BaseMapper<FoodShopComment>{
    /**
     * 按条件查询对应数据
     * @param params
     * @return
     */
    public List<FoodShopComment> queryByList(FoodShopComment params);

    /**
     * 按条件查询总记录数
     * @param params
     * @return
     */
    public int queryByCount(FoodShopComment params);
}

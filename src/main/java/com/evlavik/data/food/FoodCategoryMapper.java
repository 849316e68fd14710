/*
 * Adds one more int-returning update, taking a FoodCategoryModel, to the generic mapper.
 */
package com.evlavik.data.food;

import com.evlavik.data.base.BaseMapper;
import com.evlavik.model.db.FoodCategoryModel;

/**
 * 美食分类
 */
public interface FoodCategoryMapper extends BaseMapper<FoodCategoryModel>{
    public int updateGoods(FoodCategoryModel params);


}

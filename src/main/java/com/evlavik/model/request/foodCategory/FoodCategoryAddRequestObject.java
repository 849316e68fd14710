/*
 * Request envelope for adding a food category. It extends RequestBaseObject and carries one
 * FoodCategoryAddRequestParam, which is null until setParam is called.
 */
package com.evlavik.model.request.foodCategory;

import com.evlavik.model.request.base.RequestBaseObject;

/**
 * 菜品类别添加
 */
public class FoodCategoryAddRequestObject extends RequestBaseObject {

    private static final long serialVersionUID = 2155081737339856440L;

    private FoodCategoryAddRequestParam param;

    public FoodCategoryAddRequestParam getParam() {
        return param;
    }

    public void setParam(FoodCategoryAddRequestParam param) {
        this.param = param;
    }
}

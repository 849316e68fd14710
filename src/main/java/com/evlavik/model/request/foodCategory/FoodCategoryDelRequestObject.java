/*
 * Request envelope for deleting a food category. It extends RequestBaseObject and wraps one
 * FoodCategoryDelRequestParam, which is null until setParam is called.
 */
package com.evlavik.model.request.foodCategory;

import com.evlavik.model.request.base.RequestBaseObject;

/**
 * 菜品类别删除
 */
public class FoodCategoryDelRequestObject extends RequestBaseObject {

    private static final long serialVersionUID = 6248718542716624322L;

    private FoodCategoryDelRequestParam param;

    public FoodCategoryDelRequestParam getParam() {
        return param;
    }

    public void setParam(FoodCategoryDelRequestParam param) {
        this.param = param;
    }
}

/*
 * Request envelope for editing a food category. It extends RequestBaseObject and holds one
 * FoodCategoryEditRequestParam, which stays null until setParam supplies it.
 */
package com.evlavik.model.request.foodCategory;

import com.evlavik.model.request.base.RequestBaseObject;

/**
 * 菜品类别编辑
 */
public class FoodCategoryEditRequestObject extends RequestBaseObject {

    private static final long serialVersionUID = -6669320079223501971L;

    private FoodCategoryEditRequestParam param;

    public FoodCategoryEditRequestParam getParam() {
        return param;
    }

    public void setParam(FoodCategoryEditRequestParam param) {
        this.param = param;
    }
}

/*
 * Request envelope for adding a food goods item. It extends RequestBaseObject and carries one
 * FoodGoodsAddRequestParam, which is null until setParam runs.
 */
package com.evlavik.model.request.foodGoods;

import com.evlavik.model.request.base.RequestBaseObject;

/**
 * 菜品商品添加
 */
public class FoodGoodsAddRequestObject extends RequestBaseObject {

    private static final long serialVersionUID = 2155081737339856440L;

    private FoodGoodsAddRequestParam param;

    public FoodGoodsAddRequestParam getParam() {
        return param;
    }

    public void setParam(FoodGoodsAddRequestParam param) {
        this.param = param;
    }
}

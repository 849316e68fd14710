/*
 * Request envelope for deleting a food goods item. It extends RequestBaseObject and wraps one
 * FoodGoodsDelRequestParam, which is null until setParam runs.
 */
package com.evlavik.model.request.foodGoods;

import com.evlavik.model.request.base.RequestBaseObject;

/**
 * 菜品商品删除
 */
public class FoodGoodsDelRequestObject extends RequestBaseObject {

    private static final long serialVersionUID = 6248718542716624322L;

    private FoodGoodsDelRequestParam param;

    public FoodGoodsDelRequestParam getParam() {
        return param;
    }

    public void setParam(FoodGoodsDelRequestParam param) {
        this.param = param;
    }
}

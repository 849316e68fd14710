/*
 * Request envelope for editing a food goods item. It extends RequestBaseObject and holds one
 * FoodGoodsEditRequestParam, which is null until setParam runs.
 */
package com.evlavik.model.request.foodGoods;

import com.evlavik.model.request.base.RequestBaseObject;

/**
 * 菜品商品编辑
 */
public class FoodGoodsEditRequestObject extends RequestBaseObject {

    private static final long serialVersionUID = -6669320079223501971L;

    private FoodGoodsEditRequestParam param;

    public FoodGoodsEditRequestParam getParam() {
        return param;
    }

    public void setParam(FoodGoodsEditRequestParam param) {
        this.param = param;
    }
}

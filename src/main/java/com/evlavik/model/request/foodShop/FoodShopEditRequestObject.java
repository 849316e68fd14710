/*
 * Request envelope for editing a shop. It extends RequestBaseObject and holds one
 * FoodShopEditRequestParam, which stays null until setParam supplies it.
 */
package com.evlavik.model.request.foodShop;

import com.evlavik.model.request.base.RequestBaseObject;

/**
 * @ClassName FoodShopEditRequestObject
 *  编辑商铺
 */
public class FoodShopEditRequestObject extends RequestBaseObject {

    private static final long serialVersionUID = -6669320079223501971L;

    private FoodShopEditRequestParam param;

    public FoodShopEditRequestParam getParam() {
        return param;
    }

    public void setParam(FoodShopEditRequestParam param) {
        this.param = param;
    }
}

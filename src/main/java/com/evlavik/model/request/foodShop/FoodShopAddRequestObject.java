/*
 * Request envelope for adding a shop. It extends RequestBaseObject and carries one
 * FoodShopAddRequestParam, which stays null until setParam supplies it.
 */
package com.evlavik.model.request.foodShop;

import com.evlavik.model.request.base.RequestBaseObject;

/**
 * @ClassName FoodShopAddRequestObject
 *  增加商铺
 */
public class FoodShopAddRequestObject extends RequestBaseObject {

    private static final long serialVersionUID = 2155081737339856440L;

    private FoodShopAddRequestParam param;

    public FoodShopAddRequestParam getParam() {
        return param;
    }

    public void setParam(FoodShopAddRequestParam param) {
        this.param = param;
    }
}

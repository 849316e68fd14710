/*
 * Request envelope for deleting a shop. It extends RequestBaseObject and wraps one
 * FoodShopDelRequestParam, which stays null until setParam supplies it.
 */
package com.evlavik.model.request.foodShop;

import com.evlavik.model.request.base.RequestBaseObject;

/**
 * @ClassName FoodShopDelRequestObject
 *  删除商铺
 */
public class FoodShopDelRequestObject extends RequestBaseObject {

    private static final long serialVersionUID = 6248718542716624322L;

    private FoodShopDelRequestParam param;

    public FoodShopDelRequestParam getParam() {
        return param;
    }

    public void setParam(FoodShopDelRequestParam param) {
        this.param = param;
    }
}

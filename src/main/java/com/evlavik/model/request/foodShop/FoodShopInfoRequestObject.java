/*
 * Request envelope for a shop detail lookup. It extends RequestBaseObject and carries one
 * FoodShopInfoRequestParam, which stays null until setParam supplies it.
 */
package com.evlavik.model.request.foodShop;

import com.evlavik.model.request.base.RequestBaseObject;

/**
 * @ClassName FoodShopInfoRequestObject
 *  商铺详情
 */
public class FoodShopInfoRequestObject extends RequestBaseObject {

    private static final long serialVersionUID = 6248718542716624322L;

    private FoodShopInfoRequestParam param;

    public FoodShopInfoRequestParam getParam() {
        return param;
    }

    public void setParam(FoodShopInfoRequestParam param) {
        this.param = param;
    }
}

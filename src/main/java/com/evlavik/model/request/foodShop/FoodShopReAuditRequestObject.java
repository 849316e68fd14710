/*
 * Request envelope for a shop re-audit. It extends RequestBaseObject and carries one
 * FoodShopReAuditRequestParam, which remains null until setParam supplies it.
 */
package com.evlavik.model.request.foodShop;

import com.evlavik.model.request.base.RequestBaseObject;

/**
 * @ClassName FoodShopReAuditRequestObject
 *  审核请求
 */
public class FoodShopReAuditRequestObject extends RequestBaseObject {

    private static final long serialVersionUID = 2155081737339856440L;

    private FoodShopReAuditRequestParam param;

    public FoodShopReAuditRequestParam getParam() {
        return param;
    }

    public void setParam(FoodShopReAuditRequestParam param) {
        this.param = param;
    }
}

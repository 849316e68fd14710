/*
 * Request envelope for adding a ShopMall entry. It extends RequestBaseObject and holds one
 * ShopMallAddRequestParam, which is null until setParam supplies it.
 */
package com.evlavik.model.request.foodShop;

import com.evlavik.model.request.base.RequestBaseObject;

/**
 * @ClassName ShopMallAddRequestObject
 *  积分商场增加
 */
public class ShopMallAddRequestObject extends RequestBaseObject {

    private static final long serialVersionUID = 2155081737339856440L;

    private ShopMallAddRequestParam param;

    public ShopMallAddRequestParam getParam() {
        return param;
    }

    public void setParam(ShopMallAddRequestParam param) {
        this.param = param;
    }
}

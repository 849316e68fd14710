/*
 * Request envelope for a nearby-shop list. It holds a FoodShopNearbyListRequestParam and a
 * pagination field that the overridden accessors read and write.
 */
package com.evlavik.model.request.foodShop;

import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.base.RequestBaseObject;

/**
 * 附近商铺列表
 */
public class FoodShopNearbyListRequestObject extends RequestBaseObject {

    private static final long serialVersionUID = -8641266786363228913L;

    private FoodShopNearbyListRequestParam param;

    @Override
    public PaginationBaseObject getPagination(){

        return this.pagination;
    }
    @Override
    public void setPagination(PaginationBaseObject pagination){

        this.pagination = pagination;
    }
    /**
     * The field is declared after the accessors that use it. Its position has no effect, since
     * instance fields are visible throughout the class.
     */
    private PaginationBaseObject pagination;

    public FoodShopNearbyListRequestParam getParam() {
        return param;
    }

    public void setParam(FoodShopNearbyListRequestParam param) {
        this.param = param;
    }
}

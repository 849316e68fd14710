/*
 * Request envelope for a shop list. It holds a FoodShopListRequestParam and a pagination field
 * whose accessors override those of RequestBaseObject.
 */
package com.evlavik.model.request.foodShop;

import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.base.RequestBaseObject;

/**
 * @ClassName FoodShopListRequestObject
 *   商铺列表
 */
public class FoodShopListRequestObject extends RequestBaseObject {

    private static final long serialVersionUID = -8641266786363228913L;

    private FoodShopListRequestParam param;

    public FoodShopListRequestParam getParam() {
        return param;
    }

    public void setParam(FoodShopListRequestParam param) {
        this.param = param;
    }
    private PaginationBaseObject pagination;


    /**
     * Returns the same field as getPagination below. Both readers always agree because
     * setPagination writes that one field.
     */
    public PaginationBaseObject getPaginationObject() {
        return pagination;
    }

    @Override
    public void setPagination(PaginationBaseObject pagination){
        this.pagination = pagination;
    }

    @Override
    public PaginationBaseObject getPagination() {
        return pagination;
    }
}

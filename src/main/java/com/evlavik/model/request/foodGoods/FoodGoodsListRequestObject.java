/*
 * Request envelope for listing goods. It holds a FoodGoodsListRequestParam and a pagination field
 * of its own, declared after the param accessors, which the overridden getPagination and
 * setPagination use.
 */
package com.evlavik.model.request.foodGoods;

import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.base.RequestBaseObject;

/**
 * 菜品商品列表
 */
public class FoodGoodsListRequestObject extends RequestBaseObject {

    private static final long serialVersionUID = -8641266786363228913L;

    private FoodGoodsListRequestParam param;

    public FoodGoodsListRequestParam getParam() {
        return param;
    }

    public void setParam(FoodGoodsListRequestParam param) {
        this.param = param;
    }
    private PaginationBaseObject pagination;
    /**
     * The overrides send pagination calls made through the base type to this subclass field.
     */
    @Override
    public PaginationBaseObject getPagination(){

        return this.pagination;
    }
    @Override
    public void setPagination(PaginationBaseObject pagination){

        this.pagination = pagination;
    }
}

/*
 * Pairs a ShopGoodsIntegralRecordRequestParam with a PaginationBaseObject, on top of the
 * RequestBaseObject fields. The param type carries its own pagination field as well, and setting
 * one does not change the other.
 */
package com.evlavik.model.request.shopGoods;

import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.base.RequestBaseObject;

public class ShopGoodsIntegralRecordRequestObject extends RequestBaseObject {

    private ShopGoodsIntegralRecordRequestParam param;

    public ShopGoodsIntegralRecordRequestParam getParam() {
        return param;
    }

    public void setParam(ShopGoodsIntegralRecordRequestParam param) {
        this.param = param;
    }

    private  PaginationBaseObject pagination;

    public PaginationBaseObject getPagination() {
        return pagination;
    }

    public void setPagination(PaginationBaseObject pagination) {
        this.pagination = pagination;
    }
}

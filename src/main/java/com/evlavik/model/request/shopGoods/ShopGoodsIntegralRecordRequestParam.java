/*
 * Holds a city code and a pagination object for a shop-goods integral record query, with no
 * defaults or validation.
 */
package com.evlavik.model.request.shopGoods;

import com.evlavik.model.request.PaginationBaseObject;

import java.io.Serializable;

/**
 * With no serialVersionUID declared, Java serialization derives one from the class structure, so
 * adding or removing a field changes it.
 */
public class ShopGoodsIntegralRecordRequestParam  implements Serializable {


    private String cityCode;
    private  PaginationBaseObject pagination;

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public PaginationBaseObject getPagination() {
        return pagination;
    }

    public void setPagination(PaginationBaseObject pagination) {
        this.pagination = pagination;
    }
}
